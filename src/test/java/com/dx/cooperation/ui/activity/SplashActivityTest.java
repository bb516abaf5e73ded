/*
 * Covers SplashActivity's first-run privacy dialog, permission handling, token refresh, routing to
 * HomeActivity or LoginActivity, and the update dialog with APK download. Shared preferences carry
 * state between steps: "1" becomes "true" once the privacy dialog is accepted, after which starts
 * show no dialog, and "Token" holds the login token. start grants camera, location and storage
 * permissions before building the activity. login gets a real token through LoginActivity, and
 * update publishes a release and waits for its dialog. Tests that publish a release put 1.6.2 back
 * in finally so later starts see no update.
 */
package com.dx.cooperation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.Backend;

import com.dx.cooperation.Backends;
import com.dx.cooperation.R;
import com.dx.cooperation.ui.account.HomeActivity;
import com.dx.cooperation.ui.account.LoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backends.start();
    }

    SplashActivity start() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    String next(Activity a) throws Exception {
        Backends.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartAsksForPermissionsThenLeadsAGuestHome() throws Exception {
        // Built without granting any permission. After the privacy dialog is accepted an
        // AlertDialog appears, and its negative button declines. The guest still reaches
        // HomeActivity, with the refusal toast, the base URLs stored and an empty token.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.privacyDialog.findViewById(R.id.tv_ok).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(HomeActivity.class.getName(), next(splash));
        assertEquals("拒绝了权限！", ShadowToast.getTextOfLatestToast());
        assertEquals("true", SpUtils.getString(app, "1"));
        assertEquals(Backend.BASE, SpUtils.getString(app, "permission"));
        assertEquals(Backend.BASE, SpUtils.getString(app, "aq"));
        assertTrue(SpUtils.getString(app, "Token").isEmpty());
    }

    String login() throws Exception {
        SpUtils.putString(app, "user", Backend.BASE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edInputAccount.setText("13800000000");
        login.edInputPwd.setText("123456");
        login.butLogin.performClick();
        assertEquals(HomeActivity.class.getName(), next(login));
        // "user" is cleared again so the following start does not inherit it from this login.
        SpUtils.putString(app, "user", "");
        return SpUtils.getString(app, "Token");
    }

    @Test
    public void otherUnitTypeWithATokenRefreshesItAndSecondStartSkipsTheDialog() throws Exception {
        // Unit type "2" with a stored token leads to a token refresh: the token afterwards must
        // differ from the one login returned.
        SpUtils.putString(app, "type", "2");
        String token = login();
        SplashActivity splash = start();
        // Pressing tv_define records "1" as "true", stores "fr", and leads to HomeActivity.
        splash.privacyDialog.findViewById(R.id.tv_define).performClick();
        assertEquals(HomeActivity.class.getName(), next(splash));
        assertEquals("true", SpUtils.getString(app, "1"));
        assertEquals(Backend.BASE, SpUtils.getString(app, "fr"));
        assertNotEquals(token, SpUtils.getString(app, "Token"));
        assertTrue(splash.isFinishing());
        // A second start finds "1" set and shows no privacy dialog.
        assertNull(start().privacyDialog);
    }

    @Test
    public void refusedRefreshOpensLogin() throws Exception {
        SpUtils.putString(app, "1", "true");
        // An expired token makes the refresh fail, so the splash clears the token and opens
        // LoginActivity with the expired-login toast.
        SpUtils.putString(app, "Token", "expired");
        SplashActivity splash = start();
        assertEquals(LoginActivity.class.getName(), next(splash));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SpUtils.getString(app, "Token"));
    }

    SplashActivity update(boolean force) throws Exception {
        SpUtils.putString(app, "1", "true");
        // Publishes version 1.7.0 with two notes, forced when force is true. The list numbers the
        // notes from 1, so row 1 reads "2. 新增打卡". The cancel button is hidden only for a forced
        // update.
        Backend.release("1.7.0", force, "修复登录", "新增打卡");
        SplashActivity splash = start();
        Backends.await(() -> splash.updateDialog != null);
        assertEquals("1.7.0", splash.tvVersion.getText().toString());
        // Measuring and laying out the list binds its rows so getChildAt can reach them.
        splash.rvList.measure(0, 0);
        splash.rvList.layout(0, 0, 500, 500);
        assertEquals("2. 新增打卡", ((TextView) splash.rvList.getChildAt(1)).getText().toString());
        assertEquals(force ? View.GONE : View.VISIBLE, splash.tvCancelUpdate.getVisibility());
        return splash;
    }

    @Test
    public void updateDownloadsAndInstallsTheApk() throws Exception {
        try {
            SplashActivity splash = update(false);
            // Allowing package installs lets the finished download go on to start the installer.
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            List<String> texts = new ArrayList<>();
            // Records every text the button shows during the download; only the last two, full
            // progress and then success, are checked.
            splash.tvUpdate.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
                public void onTextChanged(CharSequence s, int a, int b, int c) { texts.add(s.toString()); }
                public void afterTextChanged(Editable s) {}
            });
            splash.tvUpdate.performClick();
            assertFalse(splash.tvUpdate.isEnabled());
            Backends.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(List.of("下载中 : 100%", "下载成功，即将自动安装。"), texts.subList(texts.size() - 2, texts.size()));
            // The APK is written under external storage at apk/sztmhb.apk and handed to the
            // installer as a FileProvider content URI with the package-archive type.
            File apk = new File(Environment.getExternalStorageDirectory(), "apk/sztmhb.apk");
            assertTrue(new String(Files.readAllBytes(apk.toPath())).startsWith("APK 1.7.0"));
            Intent install = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("content://com.dx.cooperation.fileProvider/external/apk/sztmhb.apk", install.getData().toString());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(splash.isFinishing());
        } finally {
            Backend.release("1.6.2", false);
        }
    }

    @Test
    public void forcedUpdateHidesCancelAndAFailedDownloadCanBeRetried() throws Exception {
        try {
            SplashActivity splash = update(true);
            // Pointing apkUrl at a file the backend does not have makes the download fail; the
            // button is re-enabled with a retry message.
            splash.apkUrl = Backend.BASE + "/user/app/download/missing.apk";
            splash.tvUpdate.performClick();
            Backends.await(() -> splash.tvUpdate.isEnabled());
            assertEquals("下载失败:请点击重试。", splash.tvUpdate.getText().toString());
        } finally {
            Backend.release("1.6.2", false);
        }
    }

    @Test
    public void cancelRefreshesTheToken() throws Exception {
        try {
            String token = login();
            SplashActivity splash = update(false);
            // Cancelling a non-forced update closes the dialog, refreshes the token and opens
            // HomeActivity.
            splash.tvCancelUpdate.performClick();
            assertEquals(HomeActivity.class.getName(), next(splash));
            assertNotEquals(token, SpUtils.getString(app, "Token"));
            assertFalse(splash.updateDialog.isShowing());
        } finally {
            Backend.release("1.6.2", false);
        }
    }
}
