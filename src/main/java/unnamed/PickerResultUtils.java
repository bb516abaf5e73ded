/*
 * Turns a picker activity result into a one-element list holding a video file path, or into null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 从选择器的返回结果里取出选中的视频路径
 */
public class PickerResultUtils {

    /**
     * 只认 RESULT_OK 且 data 带视频地址的结果，其余（扫码、录像、打卡、选图等回传）返回 null
     */
    public static List<String> obtainResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            return null;
        }
        // A file URI already carries the path; for other schemes the path comes from the media
        // DATA column queried below.
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : null;
        String type = activity.getContentResolver().getType(uri);
        if (path == null) {
            try (Cursor cursor = activity.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        if (path == null) {
            return null;
        }
        // With no MIME type from the resolver, the type is guessed from the file name, so a path
        // whose extension maps to a video type still passes the check below.
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(path);
        }
        if (type == null || !type.startsWith("video/")) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        paths.add(path);
        return paths;
    }
}
