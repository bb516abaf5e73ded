// Stand-in for RecorderManager's file-path helper: videos go to the app's movies folder.
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class VideoPathUtils {
    /** 默认路径：以当前时间命名 */
    public static String getDefaultPath(Context context) {
        return getPath(context, String.valueOf(System.currentTimeMillis()));
    }

    public static String getPath(Context context, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, name + ".mp4").getAbsolutePath();
    }
}
