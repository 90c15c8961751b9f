package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.gujaratitypingkeyboard.activity.ThemeListActivity;

/**
 * Opens the theme list from the keyboard service.
 */
public final class ThemeListClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;

    public ThemeListClickListener(SoftKeyboard softKeyboard) {
        this.keyboard = softKeyboard;
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onClick(View view) {
        Intent intent = new Intent(this.keyboard, ThemeListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
        // non-activity context such as an input method service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.keyboard.startActivity(intent);
    }
}
