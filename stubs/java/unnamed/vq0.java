// Stand-in for the push client's local client-info store.
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Map;

public class vq0 {
    public static vq0 instance;
    public final Context context;

    public vq0(Context context) {
        this.context = context;
    }

    public static synchronized vq0 a(Context context) {
        if (instance == null || instance.context != context) {
            instance = new vq0(context);
        }
        return instance;
    }

    /** 没有 IMEI 时是否仍然同步：系统 SDK 29 起读不到 IMEI，用其它信息同步 */
    public boolean a() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /** 补充系统信息 */
    public void a(Map<String, String> info) {
        info.put("os", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
    }
}
