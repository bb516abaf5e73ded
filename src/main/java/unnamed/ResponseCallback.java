/*
 * Base Rx observer that sorts each emitted value and each error into one of two abstract
 * callbacks.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Rx 请求回调：结果交给 onSuccess；请求出错或接口返回的 code 不是 200 时把原因交给 onFailure
 */
public abstract class ResponseCallback<T> implements Observer<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // The value is converted to JSON only for inspection. {"code":401,"msg":"x"} goes to
        // onFailure("x"), while an object without a code key, or with code 200, goes to onSuccess
        // unchanged.
        Object json = JSON.toJSON(t);
        if (json instanceof JSONObject && ((JSONObject) json).containsKey("code")
                && ((JSONObject) json).getIntValue("code") != 200) {
            onFailure(((JSONObject) json).getString("msg"));
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            // An HTTP 500 reply, for example, gives "服务器错误：500".
            onFailure("服务器错误：" + ((HttpException) e).code());
        } else if (e instanceof IOException) {
            onFailure("网络连接失败，请稍后再试");
        } else {
            onFailure(e.getMessage());
        }
    }
}
