// Stand-in for OkGo's request builder.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Request<T> {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final String method;
    public final String url;
    public final HttpParams params = new HttpParams();
    public Object tag;
    public boolean multipart;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request<T> isMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    public Request<T> params(HttpParams httpParams) {
        params.urlParams.putAll(httpParams.urlParams);
        params.fileParams.putAll(httpParams.fileParams);
        return this;
    }

    public Request<T> addFileParams(String key, List<File> files) {
        params.fileParams.put(key, files);
        return this;
    }

    public okhttp3.Request build() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        if ("GET".equals(method)) {
            HttpUrl.Builder url = HttpUrl.get(this.url).newBuilder();
            for (Map.Entry<String, List<String>> e : params.urlParams.entrySet()) {
                for (String v : e.getValue()) {
                    url.addQueryParameter(e.getKey(), v);
                }
            }
            return builder.url(url.build()).get().build();
        }
        RequestBody body;
        if (multipart || !params.fileParams.isEmpty()) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.urlParams.entrySet()) {
                for (String v : e.getValue()) {
                    mb.addFormDataPart(e.getKey(), v == null ? "" : v);
                }
            }
            for (Map.Entry<String, List<File>> e : params.fileParams.entrySet()) {
                for (File f : e.getValue()) {
                    mb.addFormDataPart(e.getKey(), f.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), f));
                }
            }
            body = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParams.entrySet()) {
                for (String v : e.getValue()) {
                    fb.add(e.getKey(), v == null ? "" : v);
                }
            }
            body = fb.build();
        }
        return builder.url(url).post(body).build();
    }

    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        final Response<T> result = new Response<>();
        okhttp3.Request request;
        try {
            request = build();
        } catch (RuntimeException e) {
            result.exception = e;
            MAIN.post(() -> finish(callback, result));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed call reaches onError after one attempt, unlike OkGo, which first
                // retries it by its retry count, three by default.
                result.exception = e;
                MAIN.post(() -> finish(callback, result));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Any non-2xx status becomes an error here and convertResponse is skipped,
                    // unlike OkGo, which fails only on 404 and 5xx codes and hands other statuses
                    // to convertResponse.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    result.body = callback.convertResponse(response);
                } catch (Throwable e) {
                    result.exception = e;
                } finally {
                    response.close();
                }
                MAIN.post(() -> finish(callback, result));
            }
        });
    }

    public void finish(AbsCallback<T> callback, Response<T> result) {
        if (result.exception == null) {
            callback.onSuccess(result);
        } else {
            callback.onError(result);
        }
        callback.onFinish();
    }
}
