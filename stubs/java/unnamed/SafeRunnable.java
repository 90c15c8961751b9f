// Stand-in for the analytics SDK's safe runnable (not served): a failure in safeRun is logged,
// not thrown.
package unnamed;

import android.util.Log;

public abstract class SafeRunnable implements Runnable {
    public abstract void safeRun() throws Exception;

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            Log.w("SafeRunnable", t);
        }
    }
}
