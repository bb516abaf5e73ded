/*
 * Turns bitmaps and views into JPEG files and back. Every save goes through write, which creates
 * missing parent folders and compresses at quality 90.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片与文件之间的转换、保存
 */
public class BitmapFileSaver {

    /**
     * 存为缓存目录下的 jpg
     */
    public static File saveBitmap(Context context, Bitmap bitmap) throws IOException {
        // The name comes from the current time in milliseconds, and the file sits in the app cache
        // directory, which the system may clear.
        File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        write(bitmap, file);
        return file;
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 把 View 画成图片，还没布局过的 View 先按内容大小测量布局
     */
    public static Bitmap fromView(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // UNSPECIFIED lets the view take its own preferred size, so a wrap_content label
            // measuring 120x40 px gets a 120x40 bitmap; a view that still measures 0 in either
            // direction makes createBitmap throw.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 存到相册目录（公共目录不可写时存到应用的图片目录）并通知媒体库，返回文件路径，失败返回 null
     */
    public static String saveToGallery(Context context, Bitmap bitmap) {
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        File file = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), name);
        try {
            write(bitmap, file);
        } catch (IOException e) {
            // The app-specific folder is removed along with the app.
            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
            try {
                write(bitmap, file);
            } catch (IOException e1) {
                e1.printStackTrace();
                return null;
            }
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return file.getPath();
    }

    /**
     * 在 dir 下另存一张不重名的 jpg，返回路径，失败返回 null
     */
    public static String saveToDir(Context context, Bitmap bitmap, String dir) {
        try {
            File folder = new File(dir);
            folder.mkdirs();
            // createTempFile inserts a random number between frame_ and .jpg, so existing files
            // are never overwritten; if the folder could not be made, it throws and null is
            // returned.
            File file = File.createTempFile("frame_", ".jpg", folder);
            write(bitmap, file);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    static void write(Bitmap bitmap, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // try-with-resources closes the stream even if compress throws.
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
    }
}
