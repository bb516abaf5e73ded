/*
 * Wraps an OkHttp request body so the bytes written are counted as they pass through a forwarding
 * sink. Progress is posted to the main thread through UploadCallback, but only when the
 * whole-number percentage changes. The content type and length come from the wrapped body.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 包装请求体，写出时把进度（每变化 1%）发到主线程
 */
public class ProgressRequestBody<T> extends RequestBody {
    public final RequestBody body;
    public final UploadCallback<T> callback;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(RequestBody body, UploadCallback<T> callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;
            long percent = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // A total of zero or unknown (-1) skips reporting. With 200 bytes in total,
                // writing 50 gives 25 and posts; writing one more byte gives 51*100/200 = 25, so
                // nothing is posted.
                if (total > 0 && written * 100 / total != percent) {
                    percent = written * 100 / total;
                    final long done = written;
                    handler.post(() -> callback.onProgress(total, done));
                }
            }
        });
        body.writeTo(counting);
        counting.flush();
    }
}
