/*
 * Runs the registration form. Tapping send-code checks that a phone number was typed and asks the
 * presenter to send a code; on sendCodeSuccess a SendCodeTimer counts down on tvSendCode. The
 * confirm button runs validateForm and, only if it passes, hands the card number, phone, password,
 * code and name to the presenter. registerSuccess shows a toast and finishes, returning to the
 * screen that opened this one.
 */
package com.dx.cooperation.ui.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dx.cooperation.R;
import com.dx.cooperation.base.BaseMvpActivity;

import unnamed.RegisterPresenter;
import unnamed.RegisterView;
import unnamed.SendCodeTimer;
import unnamed.StatusBarUtils;

/**
 * Describe:${注册模块}
 */
public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterView {

    @BindView(R.id.ed_phoneNum)
    public EditText edPhoneNum;

    @BindView(R.id.ed_card)
    public EditText edCard;

    @BindView(R.id.ed_code)
    public EditText edCode;

    @BindView(R.id.tv_send_code)
    public TextView tvSendCode;

    @BindView(R.id.ed_pwd)
    public EditText edPwd;

    @BindView(R.id.ed_confirm_pwd)
    public EditText edConfirmPwd;

    @BindView(R.id.but_confirm)
    public Button butConfirm;

    @BindView(R.id.tv_phone)
    public TextView tvPhone;

    @BindView(R.id.ed_name)
    public EditText edName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView so the views exist when the fields are looked up.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void sendCodeSuccess() {
        // The timer runs on tvSendCode for 60000 ms with a tick every 1000 ms, giving sixty ticks;
        // it starts only after the presenter reports success.
        new SendCodeTimer(this,tvSendCode,60000L,1000L).start();
        showToast("短信发送成功");
    }

    @Override
    public void registerSuccess() {
        showToast("注册成功,请登录");
        finish();
    }

    @OnClick({R.id.tv_send_code, R.id.but_confirm, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                // Only emptiness is checked; the number is not trimmed, so spaces alone pass this
                // test.
                if (TextUtils.isEmpty(edPhoneNum.getText().toString())) {
                    showToast("手机号不能为空");
                    break;
                }
                presenter.sendCode(edPhoneNum.getText().toString());
                break;
            case R.id.tv_phone:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "000-12345678");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.but_confirm:
                if (!validateForm()) {
                    break;
                }
                // The argument order is card, phone, password, code, name, which differs from the
                // order of the fields on screen.
                presenter.register(edCard.getText().toString(),
                        edPhoneNum.getText().toString(),
                        edPwd.getText().toString(),
                        edCode.getText().toString(),
                        edName.getText().toString());
                break;
        }
    }

    @Override
    public void initData() {
        // Sets a white status bar and the "注册" title on the base activity's bar.
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.white));
        setTitleText("注册");
    }

    /**
     * Checks run in this order: phone, name, card, code, password, confirmation, then match. The
     * first failure shows one toast and returns false. Example: password "abc" with confirmation
     * "abd" passes every emptiness check, fails the equality test, and returns false. Nothing is
     * trimmed, so a field of spaces counts as filled.
     */
    public final boolean validateForm() {
        if (TextUtils.isEmpty(edPhoneNum.getText().toString())) {
            showToast("手机号码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(edName.getText().toString())) {
            showToast("姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(edCard.getText().toString())) {
            showToast("身份证号码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(edCode.getText().toString())) {
            showToast("验证码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(edPwd.getText().toString())) {
            showToast("密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(edConfirmPwd.getText().toString())) {
            showToast("密码不能为空");
            return false;
        }
        if (!edPwd.getText().toString().equals(edConfirmPwd.getText().toString())) {
            showToast("密码不一致");
            return false;
        }
        return true;
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }
}
