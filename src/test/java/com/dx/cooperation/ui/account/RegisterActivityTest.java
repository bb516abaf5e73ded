/*
 * Walks RegisterActivity's confirm checks one field at a time, then registers a new phone number
 * and logs in with it. click idles the main looper and returns the latest toast, so each step is
 * compared with the message it must show.
 */
package com.dx.cooperation.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import backend.Backend;

import com.dx.cooperation.Backends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    static String click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerChecksItsFieldsInOrderThenTheNewAccountLogsIn() throws Exception {
        Backends.start();
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putString(app, "user", Backend.BASE);
        // 139 followed by eight digits from nanoTime: a nanoTime ending in 00012345 gives
        // 13900012345. Repeated runs against the same backend are then unlikely to reuse a
        // registered phone.
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Sending a code with no phone shows its own toast, separate from the confirm check.
        assertEquals("手机号不能为空", click(r.tvSendCode));
        EditText[] fields = {r.edPhoneNum, r.edName, r.edCard, r.edCode, r.edPwd, r.edConfirmPwd};
        String[] values = {phone, "李四", "110101199001011234", null, "abcdef", "abcdeg"};
        // toasts has one entry more than fields. Pass i expects toasts[i] and then fills
        // fields[i], so pass 6 finds every field set and only the mismatch between abcdef and
        // abcdeg left. Passes 4 and 5 both expect the password toast: first for the empty
        // password, then for the empty confirmation.
        String[] toasts = {"手机号码不能为空", "姓名不能为空", "身份证号码不能为空", "验证码不能为空", "密码不能为空", "密码不能为空", "密码不一致"};
        for (int i = 0; i < toasts.length; i++) {
            assertEquals(toasts[i], click(r.butConfirm));
            if (i < fields.length) fields[i].setText(values[i]);
            // The code is requested right after the phone is filled, and values[3] is replaced
            // with the code the backend sent before pass 3 types it.
            if (i == 0) {
                click(r.tvSendCode);
                Backends.await(() -> !r.tvSendCode.isEnabled());
                assertEquals("60秒后重发", r.tvSendCode.getText().toString());
                assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
                values[3] = Backend.lastCode(phone);
            }
        }
        // With the confirmation matching, registration goes through and the new account logs in
        // with abcdef.
        r.edConfirmPwd.setText("abcdef");
        click(r.butConfirm);
        Backends.await(r::isFinishing);
        assertEquals("注册成功,请登录", ShadowToast.getTextOfLatestToast());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edInputAccount.setText(phone);
        login.edInputPwd.setText("abcdef");
        click(login.butLogin);
        Backends.await(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
