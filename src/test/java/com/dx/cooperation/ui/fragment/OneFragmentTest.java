/*
 * Checks three things about the first tab of HomeActivity. Its inner web pages load under the
 * "permission" host, and the second page loads only once its top tab is chosen. Scanning works
 * only with a stored token. The test reads the pages through url and drives the top tabs and the
 * scan button by clicking them, idling the main looper wherever a click posts work.
 */
package com.dx.cooperation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dx.cooperation.R;
import com.dx.cooperation.ui.account.HomeActivity;
import com.dx.cooperation.ui.activity.ScanningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.HomeMessageFragment;
import unnamed.ScanDialog;
import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class OneFragmentTest {
    private static String url(androidx.fragment.app.Fragment page) {
        // Returns the last URL Robolectric recorded for the page's WebView, or null when nothing
        // has been loaded yet.
        return shadowOf((WebView) ((HomeMessageFragment) page).webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void pagesFollowTheTabsAndScanNeedsALogin() {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putString(app, "permission", "https://web.example");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        OneFragment one = (OneFragment) home.fragments[0];
        assertEquals("签名", ((TextView) one.homeTopTab.getChildAt(1)).getText().toString());
        assertEquals("https://web.example/partner_project/message/#/index", url(one.fragments[0]));
        assertNull(url(one.fragments[1]));
        one.homeTopTab.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, one.homeViewpager.getCurrentItem());
        assertEquals("https://web.example/partner_project/sign/#/index", url(one.fragments[1]));

        // No token has been stored in this test yet, so scanning is refused with a toast and no
        // dialog appears.
        one.iv_scan.performClick();
        assertEquals("您未登录无法使用该功能", ShadowToast.getTextOfLatestToast());
        assertNull(home.getSupportFragmentManager().findFragmentByTag(""));
        SpUtils.putString(app, "Token", "token");
        one.iv_scan.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The scan dialog is shown with the empty string as its tag, which is why the lookup uses
        // it.
        ScanDialog dialog = (ScanDialog) home.getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.tv_scan_start).performClick();
        assertEquals(ScanningActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
