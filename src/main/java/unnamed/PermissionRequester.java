package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * 向系统申请权限，结果回到 activity 的 onRequestPermissionsResult
 */
public class PermissionRequester {
    public static void request(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
