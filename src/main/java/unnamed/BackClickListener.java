package unnamed;

import android.view.View;

import com.drarivel.gujaratitypingkeyboard.activity.ThemeListActivity;

/**
 * The theme list's back button: the same as the back key.
 */
public final class BackClickListener implements View.OnClickListener {
    private final ThemeListActivity activity;

    public BackClickListener(ThemeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Goes through onBackPressed, so whatever back handling the activity has also runs for the
        // button.
        activity.onBackPressed();
    }
}
