/*
 * Drives the forgotten-password flow against the backend that Backends.start brings up. The login
 * screen's forget link starts ForgetPwdActivity, a code is requested and read back from the
 * backend, and the new password must then log in. The reset changes shared account state, so the
 * finally block puts the password back to 123456, which the other login tests for the same phone
 * use.
 */
package com.dx.cooperation.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import backend.Backend;

import com.dx.cooperation.Backends;
import com.dx.cooperation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
    static final String PHONE = "13800000000";

    /**
     * Stores Backend.BASE under "user", the value picking a unit also stores, before building a
     * fresh LoginActivity whose started-activity queue is empty.
     */
    LoginActivity login() {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putString(app, "user", Backend.BASE);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    void reset(String pwd) throws Exception {
        LoginActivity login = login();
        login.tvForget.performClick();
        ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        f.edPhoneNum.setText(PHONE);
        f.tvSendCode.performClick();
        // The send button is disabled once the code request succeeds, so after this wait
        // Backend.lastCode has a code for PHONE.
        Backends.await(() -> !f.tvSendCode.isEnabled());
        f.edCode.setText(Backend.lastCode(PHONE));
        f.edPwd.setText(pwd);
        f.edConfirmPwd.setText(pwd);
        f.findViewById(R.id.but_confirm).performClick();
        // The activity finishes only after the reset reply, so the toast is read after this wait.
        Backends.await(f::isFinishing);
        assertEquals("密码重置成功,请登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeResetsThePasswordAndTheNewOneLogsIn() throws Exception {
        Backends.start();
        try {
            reset("654321");
            LoginActivity login = login();
            login.edInputAccount.setText(PHONE);
            login.edInputPwd.setText("654321");
            login.butLogin.performClick();
            Backends.await(login::isFinishing);
            assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        } finally {
            reset("123456");
        }
    }
}
