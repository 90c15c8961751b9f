/*
 * Redirects a tap to the keyboard's openKeyboardText view by calling its performClick, so this
 * view runs that view's click handling.
 */
package unnamed;

import android.view.View;

import com.android.keyboard.SoftKeyboard;

public final class PerformClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;

    public PerformClickListener(SoftKeyboard softKeyboard) {
        this.keyboard = softKeyboard;
    }

    @Override
    public final void onClick(View view) {
        this.keyboard.openKeyboardText.performClick();
    }
}
