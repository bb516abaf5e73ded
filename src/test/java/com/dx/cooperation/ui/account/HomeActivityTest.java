/*
 * Checks HomeActivity's start-up and tab switching. An openUrl extra is passed on to
 * BaseWebViewActivity under the url key. The first tab's fragment starts shown and selected, and
 * later fragments are not yet added. Clicking a tab shows its fragment and hides the previous one
 * rather than removing it.
 */
package com.dx.cooperation.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dx.cooperation.base.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void opensOnFirstTabSwitchesTabsAndOpensTheGivenUrl() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("openUrl", "https://x/page");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, start).setup();
        HomeActivity home = controller.get();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://x/page", web.getStringExtra("url"));
        assertTrue(home.fragments[0].isVisible() && home.tabs[0].isSelected());
        // Fragment 3 is not added at start, so it is added only when its tab is first chosen.
        assertFalse(home.fragments[3].isAdded());
        home.tabs[3].performClick();
        // Fragment transactions run on the main looper, so the looper is idled before visibility
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.fragments[3].isVisible() && home.tabs[3].isSelected());
        assertTrue(home.fragments[0].isHidden() && !home.tabs[0].isSelected());
        home.tabs[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.fragments[0].isVisible() && home.fragments[3].isHidden());
        // The controller is taken through destroy while a hidden fragment is still added.
        controller.pause().stop().destroy();
    }
}
