/*
 * Forwards a tap to the keyboard's onKey with the integer key code held in the view's tag, logging
 * that code first; the tag is parsed twice, once for the log and once for the call.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.android.keyboard.SoftKeyboard;

public final class KeyTagLogClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;

    public KeyTagLogClickListener(SoftKeyboard softKeyboard) {
        this.keyboard = softKeyboard;
    }

    @Override
    public final void onClick(View view) {
        Log.w("msg", "pass --------------" + Integer.parseInt(view.getTag().toString()));
        this.keyboard.onKey(Integer.parseInt(view.getTag().toString()), null);
    }
}
