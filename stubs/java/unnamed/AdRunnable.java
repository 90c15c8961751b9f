// Stand-in for the Flurry ad SDK's safe runnable (not served): a failure in runSafely is logged.
package unnamed;

import android.util.Log;

public abstract class AdRunnable implements Runnable {
    public abstract void runSafely();

    @Override
    public final void run() {
        try {
            runSafely();
        } catch (Throwable t) {
            Log.w("AdRunnable", t);
        }
    }
}
