/*
 * OkGo callback base that converts the raw body and manages a loading dialog around the request.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.dx.cooperation.base.BaseActivity;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.Request;

/**
 * 把响应体解析成 T（T 为 String 时原样返回），请求期间显示页面的加载框
 */
public abstract class StringCallback<T> extends AbsCallback<T> {
    public final Class<T> clazz;
    public final Activity activity;
    public final boolean showLoading;

    public StringCallback(Class<T> clazz, Activity activity) {
        this(clazz, activity, true);
    }

    public StringCallback(Class<T> clazz, Activity activity, boolean showLoading) {
        this.clazz = clazz;
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        String body = response.body().string();
        // Any class other than String is parsed by fastjson, so T must match the JSON shape of the
        // reply.
        if (clazz == String.class) {
            return clazz.cast(body);
        }
        return JSON.parseObject(body, clazz);
    }

    @Override
    public void onStart(Request<T> request) {
        // A finishing activity gets no dialog, so none is shown on a page that is closing.
        if (showLoading && activity instanceof BaseActivity && !activity.isFinishing()) {
            ((BaseActivity) activity).showLoading();
        }
    }

    @Override
    public void onFinish() {
        // Dismissal skips the finishing check, so a dialog shown at start is still dismissed after
        // the page has begun closing.
        if (showLoading && activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoading();
        }
    }
}
