package unnamed;

import android.content.Intent;
import android.view.View;

import com.drarivel.gujaratitypingkeyboard.activity.MainActivity;
import com.drarivel.gujaratitypingkeyboard.activity.ThemeListActivity;

/**
 * The theme list's Next button, shown when the list is a step of a flow: goes on to the home
 * screen with the step's screen name.
 */
public final class NextClickListener implements View.OnClickListener {
    private final ThemeListActivity activity;

    public NextClickListener(ThemeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MainActivity.class);
        // Passes the flow step's screen name to MainActivity under the extra "screen".
        intent.putExtra("screen", activity.screenName);
        activity.startActivity(intent);
        // Finished so that Back from the home screen does not return to the theme list.
        activity.finish();
    }
}
