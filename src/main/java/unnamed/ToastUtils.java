/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package unnamed;

import android.widget.Toast;

import com.dx.cooperation.base.BaseApplication;

public class ToastUtils {
    public static void show(String message) {
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
