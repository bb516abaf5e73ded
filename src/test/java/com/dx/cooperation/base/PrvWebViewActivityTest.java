/*
 * Checks that the privacy link in the splash screen's privacy dialog starts PrvWebViewActivity,
 * that the page loads a bundled asset, and that its back button finishes the page. The intent
 * taken from the splash activity is used to build the page, so the page gets the same extras the
 * link sent.
 */
package com.dx.cooperation.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dx.cooperation.R;
import com.dx.cooperation.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrvWebViewActivityTest {
    @Test
    public void privacyLinkOpensTheAssetPageWhoseBackButtonFinishes() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.privacyDialog.findViewById(R.id.tv3).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrvWebViewActivity.class.getName(), intent.getComponent().getClassName());
        PrvWebViewActivity page = Robolectric.buildActivity(PrvWebViewActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/permissions_privacy.html", page.webView.getUrl());
        // Opening the asset throws if permissions_privacy.html is not packaged, so this proves the
        // file behind the checked URL exists.
        page.getAssets().open("permissions_privacy.html").close();
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
