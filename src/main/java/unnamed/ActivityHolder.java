/*
 * Keeps one process-wide holder for the current Activity, which the ad code reads to build views
 * and run UI work.
 */
package unnamed;

import android.app.Activity;

public class ActivityHolder {
    private static ActivityHolder instance;
    public  Activity activity;

    public static synchronized ActivityHolder getInstance() {
        synchronized (ActivityHolder.class) {
            if (instance == null) {
                instance = new ActivityHolder();
            }
            return instance;
        }
    }
}
