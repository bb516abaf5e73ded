/*
 * Screen for resetting a password by phone. The send-code button and the confirm button share one
 * click handler, which checks the phone field first and then hands the request to
 * ForgetPwdPresenter. The presenter answers through the ForgetPwdView callbacks, which show a
 * toast, start the resend countdown or close the screen.
 */
package com.dx.cooperation.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dx.cooperation.R;
import com.dx.cooperation.base.BaseMvpActivity;

import unnamed.ForgetPwdPresenter;
import unnamed.ForgetPwdView;
import unnamed.SendCodeTimer;
import unnamed.StatusBarUtils;

/**
 * Describe:${忘记密码：手机号、短信验证码、两次新密码}
 */
public class ForgetPwdActivity extends BaseMvpActivity<ForgetPwdPresenter> implements ForgetPwdView, View.OnClickListener {

    public EditText edPhoneNum;
    public EditText edCode;
    public TextView tvSendCode;
    public EditText edPwd;
    public EditText edConfirmPwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
    }

    @Override
    public void initViews() {
        edPhoneNum = findViewById(R.id.ed_phoneNum);
        edCode = findViewById(R.id.ed_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        edPwd = findViewById(R.id.ed_pwd);
        edConfirmPwd = findViewById(R.id.ed_confirm_pwd);
        tvSendCode.setOnClickListener(this);
        findViewById(R.id.but_confirm).setOnClickListener(this);
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        setTitleText("忘记密码");
    }

    @Override
    public void onClick(View view) {
        // The phone check runs before the button is identified, so an empty number blocks both
        // buttons; only confirm also has to pass validateForm.
        String phone = edPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
        } else if (view.getId() == R.id.tv_send_code) {
            presenter.sendCode(phone);
        } else if (validateForm()) {
            presenter.resetPassword(phone, edCode.getText().toString(), edPwd.getText().toString());
        }
    }

    /**
     * 依次检查验证码、新密码、确认密码及两次是否一致，第一项不通过即提示
     */
    public final boolean validateForm() {
        String pwd = edPwd.getText().toString();
        if (TextUtils.isEmpty(edCode.getText().toString())) {
            showToast("验证码不能为空");
        } else if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(edConfirmPwd.getText().toString())) {
            showToast("密码不能为空");
        } else if (!pwd.equals(edConfirmPwd.getText().toString())) {
            showToast("密码不一致");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void sendCodeSuccess() {
        // The countdown starts only after the server accepts the request: 60000 ms in 1000 ms
        // steps gives 60 one-second ticks on tvSendCode.
        new SendCodeTimer(this, tvSendCode, 60000L, 1000L).start();
        showToast("短信发送成功");
    }

    @Override
    public void resetSuccess() {
        showToast("密码重置成功,请登录");
        // Closing the screen returns the user to whatever started it, where they log in with the
        // new password.
        finish();
    }

    @Override
    public ForgetPwdPresenter createPresenter() {
        return new ForgetPwdPresenter(this);
    }
}
