/*
 * Downloads one file at a time. Each download call cancels the previous call and streams the body
 * to dir/name on an OkHttp worker thread. Progress, success and errors go through post, which
 * delivers each one on the main thread only if that call has not been canceled.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（安装包），复用全局 OkHttp 客户端；进度与结果回到主线程
 */
public class DownloadManager {
    public static final DownloadManager instance = new DownloadManager();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Call call;

    public static DownloadManager getInstance() {
        return instance;
    }

    public void download(String url, String dir, String name, final DownloadCallback<File> callback) {
        // Starting a new download cancels the running one, and post then drops that call's pending
        // callbacks.
        cancel();
        final Call c;
        try {
            c = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build());
        } catch (RuntimeException e) {
            // 地址为空或不合法
            handler.post(() -> callback.onError(e));
            return;
        }
        call = c;
        final File file = new File(dir, name);
        c.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(c, () -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length, which keeps percent at
                    // 0 for the whole download.
                    final int total = (int) body.contentLength();
                    InputStream in = body.byteStream();
                    try (OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int n, last = -1;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Progress is posted only when the percent changes: with a total of
                            // 2000 bytes, 500 bytes gives 25. That means at most 101 progress
                            // posts per file.
                            if (percent != last) {
                                last = percent;
                                post(c, () -> callback.onProgress(percent, total));
                            }
                        }
                    }
                    post(c, () -> callback.onSuccess(file));
                } catch (IOException e) {
                    // Non-2xx responses arrive here as IOException("HTTP " + code), and the
                    // partial file is deleted before the error is posted.
                    file.delete();
                    post(c, () -> callback.onError(e));
                }
            }
        });
    }

    /**
     * 切回主线程回调，已取消的下载不再回调
     */
    public void post(final Call c, final Runnable r) {
        handler.post(() -> {
            // The check runs when the message executes, not when it is posted, so anything queued
            // before cancel is dropped, including the onFailure that cancel itself triggers.
            if (!c.isCanceled()) r.run();
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
