/*
 * Sends the verification-code form and the registration form to the user module, both through the
 * shared submit helper. submit posts to the base address saved under "user" plus a path. A code of
 * 200 triggers the success callback; any other code, and any network failure, becomes an error
 * message.
 */
package unnamed;

import android.app.Activity;

import com.dx.cooperation.bean.PhoneCodeModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.function.Consumer;

/**
 * 注册：发送短信验证码、提交注册信息
 */
public class RegisterPresenter extends MvpPresenter<RegisterView> {

    public RegisterPresenter(RegisterView view) {
        super(view);
    }

    public void sendCode(String phone) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        // The method references bind the current view object here, so view must not be null at
        // this point. A later detachView does not stop them, which is why submit checks the
        // activity's state instead.
        submit((Activity) view, "/user/app/sendCode", params, view::sendCodeSuccess, view::showError);
    }

    public void register(String card, String phone, String password, String code, String name) {
        HttpParams params = new HttpParams();
        params.put("card", card);
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);
        params.put("name", name);
        submit((Activity) view, "/user/app/register", params, view::registerSuccess, view::showError);
    }

    /**
     * 表单提交到用户模块：code 为 200 时执行 success，否则把 msg 交给 error；页面已销毁则不回调
     */
    public static void submit(Activity activity, String path, HttpParams params, Runnable success, Consumer<String> error) {
        OkGo.<PhoneCodeModel>post(SpUtils.getString(activity, "user") + path)
                .params(params)
                .execute(new StringCallback<PhoneCodeModel>(PhoneCodeModel.class, activity) {
                    @Override
                    public void onSuccess(Response<PhoneCodeModel> response) {
                        // A destroyed activity drops the result, so no UI callback reaches a page
                        // that is gone.
                        if (activity.isDestroyed()) return;
                        PhoneCodeModel bean = response.body();
                        if (bean.code == 200) {
                            success.run();
                        } else {
                            error.accept(bean.msg);
                        }
                    }

                    @Override
                    public void onError(Response<PhoneCodeModel> response) {
                        if (!activity.isDestroyed()) error.accept("网络连接失败，请检查网络");
                    }
                });
    }
}
