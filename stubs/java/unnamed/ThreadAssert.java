// Stand-in for the Flurry ad SDK's thread check (not served).
package unnamed;

import android.os.Looper;

public final class ThreadAssert {
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
