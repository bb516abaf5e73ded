/*
 * Drives the fourth tab of HomeActivity as a guest, as a signed-in user and with a rejected token,
 * checking what the fragment shows and which screens it starts. Each test stores a token through
 * open, which builds the activity and switches tab, and close destroys the activity afterwards.
 * The helpers read Glide's pending request, press the latest dialog's positive button and consume
 * Robolectric's record of started activities.
 */
package com.dx.cooperation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.dx.cooperation.Backends;
import com.dx.cooperation.R;
import com.dx.cooperation.base.BaseWebViewActivity;
import com.dx.cooperation.ui.account.HomeActivity;
import com.dx.cooperation.ui.account.LoginActivity;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import unnamed.HomeMessageFragment;
import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class FourFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void hosts() throws Exception {
        Backends.start();
        SpUtils.putString(app, "user", Backend.BASE);
        SpUtils.putString(app, "permission", Backend.BASE);
        // butterknife's click debounce is static; its re-enabling post dies with an earlier test's looper
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so null stands for the instance.
        debounce.setBoolean(null, true);
    }

    @After
    public void close() {
        // controller is set only by open, so every test must call open.
        controller.pause().stop().destroy();
    }

    private FourFragment open(String token) {
        // The token is stored before the activity is built, so it is in place during setup; an
        // empty string gives the guest case.
        SpUtils.putString(app, "Token", token);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        home.tabs[3].performClick();
        return (FourFragment) home.fragments[3];
    }


    private static Object photo(FourFragment four) throws Exception {
        // Glide tags the target view with its request under this id, and the request's model field
        // holds what was loaded: a drawable id for guests and a URL string for users.
        Object request = four.ivPhoto.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertStarted(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls check the
        // started screens in order.
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestSeesTheGuestMenuAndIsSentToLogin() throws Exception {
        FourFragment four = open("");
        Backends.await(() -> four.configAdapter.getItemCount() > 0);
        assertEquals("立即登录", four.tvOut.getText().toString());
        assertEquals("请完善个人信息", four.tvName.getText().toString());
        assertEquals(R.drawable.ic_mine_head, photo(four));
        assertEquals("帮助中心", four.configAdapter.menu.get(0).getName());
        // Two matches Backend.MENU's guest slice, which starts at index 3 of five entries and so
        // begins with 帮助中心.
        assertEquals(2, four.configAdapter.getItemCount());
        assertTrue(four.tvHint.isShown() && !four.recyclerFour.isShown());
        // The menu click alone starts nothing; only confirming the dialog it opens leads to
        // LoginActivity.
        four.recyclerConfig.getChildAt(0).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        confirmDialog();
        assertStarted(LoginActivity.class);
        four.tvOut.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(LoginActivity.class);
    }

    @Test
    public void userSeesTheProfileOpensMenuPagesAndLogsOut() throws Exception {
        FourFragment four = open(Backends.login());
        Backends.await(() -> four.configAdapter.getItemCount() > 0);
        // Backend seeds one user named 张三 whose work units start with 集团总部; five items is its full
        // menu.
        assertEquals("张三", four.tvName.getText().toString());
        assertTrue(photo(four).toString().startsWith(Backend.BASE + "/user/file/img?fid="));
        assertEquals(5, four.configAdapter.getItemCount());
        assertEquals("集团总部", four.adapter.data.get(0));
        assertTrue(four.recyclerFour.isShown() && !four.tvHint.isShown());
        // Item 1 is 修改密码, whose relative page user/#/password is expected to open under
        // Backend.BASE.
        four.recyclerConfig.getChildAt(1).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Backend.BASE + "/partner_project/user/#/password", web.getStringExtra("url"));

        four.tvOut.performClick();
        confirmDialog();
        // Once logout is confirmed, the menu drops back to the two guest items.
        Backends.await(() -> four.configAdapter.getItemCount() == 2);
        assertEquals("立即登录", four.tvOut.getText().toString());
        assertEquals("", SpUtils.getString(app, "Token"));
        assertTrue(four.tvHint.isShown() && !four.recyclerFour.isShown());
        // The message page inside the first tab is expected to reload exactly once on logout.
        WebView messages = (WebView) ((HomeMessageFragment) ((OneFragment) home.fragments[0]).fragments[0]).webView.getView();
        assertEquals(1, shadowOf(messages).getReloadInvocations());

        // the page's view is rebuilt, then the user logs in again
        home.getSupportFragmentManager().beginTransaction().detach(four).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(four).commitNow();
        // The rebuilt view must show the guest menu before the new token is stored and the string
        // "4" is posted, and that post brings back the five-item menu.
        Backends.await(() -> four.configAdapter.getItemCount() == 2);
        SpUtils.putString(app, "Token", Backends.login());
        EventBus.getDefault().post("4");
        Backends.await(() -> four.configAdapter.getItemCount() == 5);
        assertTrue(four.recyclerFour.isShown() && !four.tvHint.isShown());
    }

    @Test
    public void invalidTokenShowsItsMessageAndOpensLogin() throws Exception {
        // Backend answers an unknown non-empty token on /user/app/mine with code 401 and this
        // exact message, inside an HTTP 200 reply.
        open("expired");
        // peek leaves the intent queued, so assertStarted can still consume it.
        Backends.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertStarted(LoginActivity.class);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SpUtils.getString(app, "Token"));
    }
}
