// Stand-in for the crash-report SDK's runtime (Fabric, not served): not debuggable, and a logger
// that writes warnings to android.util.Log.
package unnamed;

import android.util.Log;

public final class SdkRuntime {
    private static final Logger LOGGER = new Logger();

    public static boolean isDebuggable() {
        // Always false in this stub; Fabric reports the debuggable setting it was built with.
        return false;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static final class Logger {
        public void log(String tag, String msg, Throwable tr) {
            Log.w(tag, msg, tr);
        }
    }
}
