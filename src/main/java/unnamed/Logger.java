/*
 * Writes to logcat under one tag, but only when both global flags, enabled and debug, are true.
 */
package unnamed;

import android.util.Log;

/**
 * 调试日志，只在调试环境输出
 */
public class Logger {
    public static final String TAG = "cooperation";

    public static void log(String msg) {
        if (GlobalFlags.enabled && GlobalFlags.debug) {
            Log.d(TAG, msg);
        }
    }
}
