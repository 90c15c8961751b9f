package unnamed;

import com.drarivel.gujaratitypingkeyboard.activity.TakePermission;

/**
 * Runs once the user is back from enabling the keyboard: moves on to step 2, the picker.
 */
public final class PostEnableRunnable implements Runnable {
    public final TakePermission activity;

    public PostEnableRunnable(TakePermission activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Stored before the picker opens, so the step already reads "Choose" while the picker is
        // up.
        Prefs.setPermissionChoose("Choose");
        activity.openInputMethodPicker();
    }
}
