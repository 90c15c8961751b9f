package unnamed;

import android.util.Log;

/**
 * Logging for the cache and ad parts: each call goes to android.util.Log at its priority.
 */
public final class Log2 {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void log(int priority, String tag, String msg, Throwable tr) {
        // The stack trace is appended to the message, so a single call logs both.
        Log.println(priority, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void warn(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }
}
