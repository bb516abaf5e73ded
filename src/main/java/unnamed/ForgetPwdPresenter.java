/*
 * Builds the form parameters for the two password-reset requests and sends them through
 * RegisterPresenter.submit. submit receives the view as an Activity, plus the view's success
 * method and showError as callbacks.
 */
package unnamed;

import android.app.Activity;

import com.lzy.okgo.model.HttpParams;

/**
 * 忘记密码：发送短信验证码、凭验证码重设密码
 */
public class ForgetPwdPresenter extends MvpPresenter<ForgetPwdView> {

    public ForgetPwdPresenter(ForgetPwdView view) {
        super(view);
    }

    public void sendCode(String phone) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        // The cast requires the view to be an Activity, as ForgetPwdActivity is.
        RegisterPresenter.submit((Activity) view, "/user/app/sendCode", params, view::sendCodeSuccess, view::showError);
    }

    public void resetPassword(String phone, String code, String password) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        RegisterPresenter.submit((Activity) view, "/user/app/resetPassword", params, view::resetSuccess, view::showError);
    }
}
