/*
 * Static helpers over one private preferences file shared by all keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储工具类，所有值存放在同一个 SharedPreferences 文件中
 */
public class SpUtils {
    public static final String FILE_NAME = "cooperation";

    public static SharedPreferences sp(Context context) {
        // Each call looks the file up by name; Android returns the same cached instance within the
        // process.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 未保存过的键返回空字符串
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply saves asynchronously, but the in-memory value is visible to the next read at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
