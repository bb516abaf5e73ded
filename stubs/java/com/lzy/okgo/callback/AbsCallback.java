// Stand-in for OkGo's callback base: convertResponse runs off the main thread, the rest on it.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;

public abstract class AbsCallback<T> {
    public void onStart(Request<T> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
