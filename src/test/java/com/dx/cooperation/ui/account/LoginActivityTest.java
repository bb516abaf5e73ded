/*
 * Exercises LoginActivity against the backend: field checks and login, the password visibility
 * toggle, picking a unit from a list, and the service phone link on the login and register
 * screens. setUp stores Backend.BASE under "user" and builds the activity with an openUrl extra,
 * which a successful login must pass on to HomeActivity. The helpers click and then idle the main
 * looper, wait for the next started activity, and read the latest toast.
 */
package com.dx.cooperation.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.dx.cooperation.Backends;
import com.dx.cooperation.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    LoginActivity login;

    @Before
    public void setUp() throws Exception {
        Backends.start();
        SpUtils.putString(app, "user", Backend.BASE);
        login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("openUrl", "https://o/p")).setup().get();
    }

    /**
     * Idling the main looper after the click runs the work the click posted, so a toast from a
     * field check is already shown when it is read.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Peeking leaves the intent queued; the intent is taken with getNextStartedActivity only after
     * the wait. Starts caused by a network reply come later than the click, which is why the wait
     * is needed.
     */
    static Intent next(Activity a) throws Exception {
        Backends.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginChecksItsFieldsThenStoresTheTokenAndOpensHome() throws Exception {
        click(login.butLogin);
        // Empty phone is reported first, then empty password; only when both are filled does the
        // click reach the backend.
        assertEquals("电话号码不能为空", toast());
        login.edInputAccount.setText("13800000000");
        click(login.butLogin);
        assertEquals("密码不能为空", toast());
        login.edInputPwd.setText("654321");
        click(login.butLogin);
        // 654321 is refused by the backend, since this account's password is 123456, the value
        // ForgetPwdActivityTest restores.
        Backends.await(() -> "账号或密码错误".equals(toast()));
        login.edInputPwd.setText("123456");
        click(login.butLogin);
        Intent home = next(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("https://o/p", home.getStringExtra("openUrl"));
        // A successful login stores a 32-character token and sets the "position" flag to true.
        assertEquals(32, SpUtils.getString(app, "Token").length());
        assertTrue(SpUtils.sp(app).getBoolean("position", false));
        assertTrue(login.isFinishing());
    }

    @Test
    public void eyeSwitchesThePasswordVisibilityEachTap() {
        assertTrue(login.edInputPwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login.ivShowPassWord);
        assertFalse(login.edInputPwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login.ivShowPassWord);
        assertTrue(login.edInputPwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void pickingAUnitStoresItAndItsHosts() throws Exception {
        // Picks the second unit, then the first. "user" is cleared before each pick, so when it
        // reads Backend.BASE again afterwards, the pick itself stored it. For i = 1 the stored
        // type is "2"; for i = 0 it is "1".
        for (int i : new int[] {1, 0}) {
            SpUtils.putString(app, "user", "");
            login.sfNameView.performClick();
            Backends.await(() -> login.sfRecycler.getVisibility() == View.VISIBLE);
            // The RecyclerView binds no rows until it is measured and laid out, so it is given a
            // 500 by 500 area first.
            login.sfRecycler.measure(0, 0);
            login.sfRecycler.layout(0, 0, 500, 500);
            assertEquals(3, login.sfRecycler.getChildCount());
            TextView unit = (TextView) login.sfRecycler.getChildAt(i);
            String name = unit.getText().toString();
            assertEquals(i == 1 ? "华东分公司" : "集团总部", name);
            unit.performClick();
            Backends.await(() -> login.sfRecycler.getVisibility() == View.GONE);
            assertEquals(String.valueOf(i + 1), SpUtils.getString(app, "type"));
            assertEquals(name, SpUtils.getString(app, "SF_NAME"));
            assertEquals(name, login.sfNameView.getText().toString());
            assertEquals(Backend.BASE, SpUtils.getString(app, "user"));
            assertEquals(View.VISIBLE, login.sfLayout.getVisibility());
        }
    }

    @Test
    public void servicePhoneOpensTheDialerOnLoginAndRegister() throws Exception {
        // The dial intent carries the service number as a tel: URI. The RegisterActivity built
        // from the register link's intent must offer the same number.
        click(login.tvPhone);
        Intent dial = next(login);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-12345678", dial.getDataString());
        click(login.tvRegister);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next(login)).setup().get();
        click(register.tvPhone);
        assertEquals("tel:000-12345678", next(register).getDataString());
    }
}
