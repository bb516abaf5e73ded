/*
 * Posts the login form to the user module, whose base address is read from preferences under
 * "user", and reports back through LoginView. A reply with code 200 becomes loginSuccess. Any
 * other code, or a transport failure, becomes showError. The callbacks check view for null because
 * detachView may clear it before the response arrives.
 */
package unnamed;

import android.app.Activity;

import com.dx.cooperation.bean.LoginInfoModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 登录：账号密码连同注册码、设备号提交到用户模块
 */
public class LoginPresenter extends MvpPresenter<LoginView> {

    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void login(String phone, String password, String registerCode, String deviceId) {
        // The view must be an Activity: it is cast here and also used for the loading dialog and
        // for reading the stored address.
        Activity activity = (Activity) view;
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("password", password);
        params.put("registerCode", registerCode);
        params.put("deviceId", deviceId);
        OkGo.<LoginInfoModel>post(SpUtils.getString(activity, "user") + "/user/app/login")
                .params(params)
                .execute(new StringCallback<LoginInfoModel>(LoginInfoModel.class, activity) {
                    @Override
                    public void onSuccess(Response<LoginInfoModel> response) {
                        if (view == null) return;
                        LoginInfoModel bean = response.body();
                        if (bean.code == 200) {
                            view.loginSuccess(bean);
                        } else {
                            view.showError(bean.msg);
                        }
                    }

                    @Override
                    public void onError(Response<LoginInfoModel> response) {
                        if (view != null) view.showError("网络连接失败，请检查网络");
                    }
                });
    }
}
