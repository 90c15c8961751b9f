package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Arrays;

/**
 * Before Android M permissions are granted at install: delivers the request's result, every
 * permission granted, to the activity's result callback with request code 1.
 */
public class PermissionRequestTask implements Runnable {
    private final String[] permissions;
    private final Activity activity;

    public PermissionRequestTask(String[] permissions, Activity activity) {
        this.permissions = permissions;
        this.activity = activity;
    }

    @Override
    public void run() {
        int[] results = new int[permissions.length];
        // Every permission is reported as granted, since below Android M they are granted at
        // install.
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Uses request code 1, the same code RequestFragment uses.
        activity.onRequestPermissionsResult(1, permissions, results);
    }
}
