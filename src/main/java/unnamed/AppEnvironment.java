/*
 * Keeps the application context and the environment name, and turns GlobalFlags.debug on for any
 * env other than exactly "release", null included.
 */
package unnamed;

import android.content.Context;

/**
 * 记录运行环境：非 release 环境打开调试日志
 */
public class AppEnvironment {
    public final Context context;
    public final String env;

    public AppEnvironment(Context context, String env) {
        this.context = context.getApplicationContext();
        this.env = env;
        GlobalFlags.debug = !"release".equals(env);
    }
}
