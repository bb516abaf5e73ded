/*
 * Requests dark status-bar icons on the activity's decor view; OR-ing keeps every system UI flag
 * already set.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * 白色标题栏上使用深色的状态栏图标
 */
public class StatusBarHelper {
    public static void init(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
