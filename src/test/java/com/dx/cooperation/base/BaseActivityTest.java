/*
 * Checks how BaseActivity wraps a content layout. With the top bar on, the layout lands inside
 * viewContent under a toolbar whose text view carries the title and whose back button finishes the
 * activity. With it off, no toolbar exists and the layout's own root sits directly in
 * android.R.id.content.
 */
package com.dx.cooperation.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.dx.cooperation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Robolectric constructs the activity itself, so the choice comes from the static topBar flag,
     * which each test sets before building.
     */
    public static class Screen extends BaseActivity {
        static boolean topBar;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setShowTopBar(topBar);
            setTitleText("标题");
            setContentView(R.layout.dialog_loading);
        }
    }

    @Test
    public void layoutSitsInsideTheTopBarWhoseBackButtonFinishes() {
        Screen.topBar = true;
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        FrameLayout content = screen.findViewById(R.id.viewContent);
        assertNotNull(content.findViewById(R.id.tv_progress));
        assertEquals("标题", screen.toolbarTitle.getText().toString());
        // The action bar's own title must be hidden, leaving the title to the toolbar's text view.
        assertEquals(0, screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutTopBarTheLayoutStandsAlone() {
        Screen.topBar = false;
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertNotNull(screen.findViewById(R.id.tv_progress));
        assertNull(screen.findViewById(R.id.toolbar));
        assertNull(screen.toolbarTitle);
        // Without the bar, the first child of android.R.id.content is the layout's root, and
        // tv_progress is that root's second child.
        View root = ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.id.tv_progress, ((android.view.ViewGroup) root).getChildAt(1).getId());
    }
}
