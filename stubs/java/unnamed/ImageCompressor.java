// Stand-in for the Luban image compressor: re-encodes the JPEG off the main thread into the cache folder.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCompressor {
    public static CompressBuilder with(Context context) {
        return new CompressBuilder(context);
    }

    public static class CompressBuilder {
        public final Context context;
        public File file;
        public int ignoreSizeKb = 100;
        public int quality = 60;
        public CompressListener listener;

        CompressBuilder(Context context) {
            this.context = context;
        }

        public CompressBuilder load(File file) {
            this.file = file;
            return this;
        }

        /** 小于这个大小（KB）的图片不压缩 */
        public CompressBuilder ignoreBy(int sizeKb) {
            this.ignoreSizeKb = sizeKb;
            return this;
        }

        public CompressBuilder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public CompressBuilder setCompressListener(CompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            listener.onStart();
            new Thread(() -> {
                try {
                    File out = compress();
                    main.post(() -> listener.onSuccess(out));
                } catch (Throwable e) {
                    main.post(() -> listener.onError(e));
                }
            }).start();
        }

        public File compress() throws IOException {
            if (file.length() <= ignoreSizeKb * 1024L) {
                return file;
            }
            // The bitmap is decoded and re-encoded at full size. Luban first picks a sample size
            // from the image's dimensions to shrink it, and this stub skips that step.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) {
                throw new IOException("not an image: " + file);
            }
            File out = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            }
            return out;
        }
    }
}
