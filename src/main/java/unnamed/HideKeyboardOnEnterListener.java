/*
 * Hides the soft keyboard when an Enter key event reaches the view this listens on.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drarivel.gujaratitypingkeyboard.activity.TranslateActivity;

public final class HideKeyboardOnEnterListener implements View.OnKeyListener {
    public final TranslateActivity activity;

    public HideKeyboardOnEnterListener(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both the key-down and key-up events of one Enter press match this check, so the hide
        // request can run twice.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(TranslateActivity.inputEditText.getApplicationWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed, so the view still handles Enter as usual.
        return false;
    }
}
