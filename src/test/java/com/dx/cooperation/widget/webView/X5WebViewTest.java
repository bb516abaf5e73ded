/*
 * Builds an X5WebView in a plain Robolectric activity and checks the bridge it offers pages. A
 * "getAppToken" prompt answers with the stored token only for pages on the "permission" host.
 * reLoaderUrL opens a path from that host in BaseWebViewActivity, and toAppLogin clears the token
 * and starts LoginActivity.
 */
package com.dx.cooperation.widget.webView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.dx.cooperation.base.BaseWebViewActivity;
import com.dx.cooperation.ui.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class X5WebViewTest {
    @Test
    public void pageOpensPagesOnTheWebHostAndGetsTheToken() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpUtils.putString(host, "permission", "https://user.backend.example");
        SpUtils.putString(host, "Token", "t1");
        WebView view = (WebView) new X5WebView(host, null).getView();
        // The object registered under the JavaScript name "android" is the X5WebView itself, so
        // the test calls its bridge methods directly.
        X5WebView js = (X5WebView) shadowOf(view).getJavascriptInterface("android");
        String[] answer = {null, null};
        shadowOf(view).getWebChromeClient().onJsPrompt(view, "https://user.backend.example/partner_project/help/#/index", "getAppToken", "",
                new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult()));
        assertEquals("t1", answer[0]);
        // a page from another host gets no token
        shadowOf(view).getWebChromeClient().onJsPrompt(view, "https://other.example/", "getAppToken", "",
                new JsPromptResult(r -> answer[1] = ((JsPromptResult) r).getStringResult()));
        assertNull(answer[1]);
        ShadowActivity shadow = shadowOf(host);
        js.reLoaderUrL("/partner_project/help/#/index");
        Intent next = shadow.getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The relative path is joined to the permission host.
        assertEquals("https://user.backend.example/partner_project/help/#/index", next.getStringExtra("url"));
        js.toAppLogin();
        assertEquals("", SpUtils.getString(host, "Token"));
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
