// Stand-in for the push client's device-info reader (telephony ids and the user space id).
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class cy0 {
    public static Context context;

    /** 第一张卡的 IMEI，没有权限或读不到时为 null */
    public static String f(Context c) {
        return imei(c, 0);
    }

    /** 第二张卡的 IMEI */
    public static String h(Context c) {
        return imei(c, 1);
    }

    public static String imei(Context c, int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getImei(slot);
            return id == null || id.isEmpty() ? null : id;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 记下请求所属的上下文，a() 从中读取用户空间 id */
    public static void a(Context c, String requestId) {
        context = c;
    }

    /** 用户空间 id，未设置时为 -1 */
    public static int a() {
        return context == null ? -1 : Settings.Global.getInt(context.getContentResolver(), "space_id", -1);
    }
}
