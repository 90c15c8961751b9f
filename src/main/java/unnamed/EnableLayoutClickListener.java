package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.drarivel.gujaratitypingkeyboard.activity.TakePermission;
import com.drarivel.gujaratitypingkeyboard.activity.TransparentActivity;

/**
 * Setup step 1: opens the system's input-method settings to enable this keyboard, with the hint
 * GIF over them. TakePermission.onResume then runs step 2 (PostEnableRunnable).
 */
public final class EnableLayoutClickListener implements View.OnClickListener {
    public final TakePermission activity;

    public EnableLayoutClickListener(TakePermission activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Records that the enable step was chosen before the app hands over to system settings.
        Prefs.setPermissionChoose("Enable");
        activity.startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
        // Started second so that the hint screen opens on top of the settings screen.
        activity.startActivity(new Intent(activity, TransparentActivity.class));
    }
}
