/*
 * Checks the second and third tabs of HomeActivity, whose pages sit in a SmartRefreshLayout.
 * Pulling down reloads the page, loading progress ends the refresh, a JavaScript prompt gets the
 * stored token, and bus events reload the pages. pullAndFinish runs the same gesture and checks on
 * either tab, then returns the page's shadow so the test can count later reloads.
 */
package com.dx.cooperation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.dx.cooperation.ui.account.HomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {
    private static ShadowWebView pullAndFinish(SmartRefreshLayout smart, View x5) {
        WebView view = (WebView) x5;
        ShadowWebView web = shadowOf(view);
        // Touches at x 100 go down at y 100, move to 130 and then to 600, and lift there, which is
        // a 500-pixel drag downward.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 130}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            smart.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        assertTrue(smart.refreshing);
        assertEquals(1, web.getReloadInvocations());
        // Progress 50 must leave the refresh running; only 100 ends it.
        web.getWebChromeClient().onProgressChanged(view, 50);
        assertTrue(smart.refreshing);
        web.getWebChromeClient().onProgressChanged(view, 100);
        assertFalse(smart.refreshing);
        String[] answer = {null};
        // The receiver records the string the prompt is confirmed with, and "t1" is the token the
        // test stored.
        web.getWebChromeClient().onJsPrompt(view, web.getLastLoadedUrl(), "getAppToken", "",
                new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult()));
        assertEquals("t1", answer[0]);
        return web;
    }

    @Test
    public void webTabsLoadUnderTheWebHostGetTheTokenAndReloadOnPullAndBusEvents() {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "permission", "https://web.example");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "Token", "t1");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.tabs[1].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TwoFragment two = (TwoFragment) home.fragments[1];
        ShadowWebView web2 = pullAndFinish(two.smart, two.fragmentTwoWebView.getView());
        assertEquals("https://web.example/partner_project/trunover/#/platform_t", web2.getLastLoadedUrl());
        home.tabs[2].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ThreeFragment three = (ThreeFragment) home.fragments[2];
        ShadowWebView web3 = pullAndFinish(three.smart, three.fragmentThreeWb.getView());
        assertEquals("https://web.example/partner_project/checkWork/#/businessIndex_p", web3.getLastLoadedUrl());
        for (String event : new String[]{"reload", "1"}) {
            EventBus.getDefault().post(event);
        }
        // Each page already had one reload from the pull. The second tab reacts to one of the two
        // events and the third to both, giving 2 and 3.
        assertEquals(2, web2.getReloadInvocations());
        assertEquals(3, web3.getReloadInvocations());
        // a page whose view is rebuilt still reloads on bus events
        home.getSupportFragmentManager().beginTransaction().detach(three).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(three).commitNow();
        EventBus.getDefault().post("reload");
        // A count of 1 rather than 4 shows that the view found after attach is a new WebView, and
        // that it still gets the event.
        assertEquals(1, shadowOf((WebView) three.fragmentThreeWb.getView()).getReloadInvocations());
        controller.pause().stop().destroy();
    }
}
