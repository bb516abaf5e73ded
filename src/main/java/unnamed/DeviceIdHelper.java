/*
 * Returns the system ANDROID_ID, read through the application's content resolver, so callers pass
 * no Context.
 */
package unnamed;

import android.provider.Settings;

import com.dx.cooperation.base.BaseApplication;

public class DeviceIdHelper {
    /**
     * 设备标识：系统的 ANDROID_ID
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
