/*
 * Forwards a tap on an emoji view to the keyboard's onKey, using the integer key code parsed from
 * the view's tag; a non-numeric tag throws NumberFormatException.
 */
package unnamed;

import android.view.View;

import com.android.keyboard.SoftKeyboard;

public final class EmojiClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;

    public EmojiClickListener(SoftKeyboard softKeyboard) {
        this.keyboard = softKeyboard;
    }

    @Override
    public final void onClick(View view) {
        this.keyboard.onKey(Integer.parseInt(view.getTag().toString()), null);
    }
}
