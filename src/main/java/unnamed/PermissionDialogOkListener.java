package unnamed;

import android.view.View;

import com.drarivel.gujaratitypingkeyboard.activity.TakePermission;

/**
 * OK on the setup explanation dialog: closes it for good.
 */
public final class PermissionDialogOkListener implements View.OnClickListener {
    public final TakePermission activity;

    public PermissionDialogOkListener(TakePermission activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The flag stays false after this, so the dialog is not shown again.
        activity.showDialog = false;
        activity.permissionDialog.dismiss();
    }
}
