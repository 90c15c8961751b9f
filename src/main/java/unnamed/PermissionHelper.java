/*
 * When every permission is already granted, the callback runs at once on the caller's thread.
 * Otherwise the missing permissions go to a fragment added without a view; its result handler
 * removes the fragment and calls back only when all of them are approved.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a callback once the given permissions are granted, asking the user for the missing ones
 * through a headless fragment that receives the answer.
 */
public final class PermissionHelper {
    public interface PermissionCallback {
        void onPermissionGranted();
    }

    private PermissionHelper() {
    }

    /**
     * Calls Context.checkSelfPermission directly, an API added in Android M.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        activity.getFragmentManager().beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
    }

    /** Asks for the permissions when added and calls back only if every one was granted. */
    public static final class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Callback and permissions are set as plain fields rather than arguments, so a
            // fragment recreated by the system has null permissions and asks for nothing.
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            // The fragment removes itself before looking at the results, so it is gone whatever
            // the answer.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            // An empty result array, as when the request is interrupted, passes the loop but still
            // gets no callback.
            if (callback != null && grantResults.length > 0) {
                callback.onPermissionGranted();
            }
        }
    }
}
