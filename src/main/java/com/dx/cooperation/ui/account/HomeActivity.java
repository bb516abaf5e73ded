/*
 * Builds the bottom tab bar from the children of home_tabs and switches among four fragments
 * inside home_container, using one show/hide transaction per tap. Fragments are added under the
 * tags tab0..tab3, which lets onCreate pick up the instances the system restores instead of the
 * fresh ones in the array.
 */
package com.dx.cooperation.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dx.cooperation.R;
import com.dx.cooperation.base.BaseActivity;
import com.dx.cooperation.base.BaseWebViewActivity;
import com.dx.cooperation.ui.fragment.FourFragment;
import com.dx.cooperation.ui.fragment.OneFragment;
import com.dx.cooperation.ui.fragment.ThreeFragment;
import com.dx.cooperation.ui.fragment.TwoFragment;

/**
 * 主页：底部四个标签切换 One..Four 四个页面，页面第一次选中时才添加，之后只显示/隐藏。
 * 带 "openUrl" 时同时打开该网页。
 */
public class HomeActivity extends BaseActivity {
    public Fragment[] fragments = {new OneFragment(), new TwoFragment(), new ThreeFragment(), new FourFragment()};
    public TextView[] tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowTopBar(false);
        setContentView(R.layout.activity_home);
        FragmentManager fm = getSupportFragmentManager();
        ViewGroup bar = findViewById(R.id.home_tabs);
        // There is one TextView per child of home_tabs; selectTab indexes tabs by the fragment
        // count, so the bar needs at least four children.
        tabs = new TextView[bar.getChildCount()];
        for (int i = 0; i < tabs.length; i++) {
            // 重建时沿用系统恢复的页面
            Fragment restored = fm.findFragmentByTag("tab" + i);
            if (restored != null) {
                // Without this swap, a recreated activity would add a second copy of each fragment
                // on top of the one the system re-added.
                fragments[i] = restored;
            }
            final int index = i;
            tabs[i] = (TextView) bar.getChildAt(i);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        // Tab 0 is selected on every creation, including after recreation.
        selectTab(0);

        String openUrl = getIntent().getStringExtra("openUrl");
        // This runs only on a fresh start, so rotating or restoring the activity does not open the
        // same web page again.
        if (savedInstanceState == null && !TextUtils.isEmpty(openUrl)) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("url", openUrl);
            startActivity(intent);
        }
    }

    public void selectTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (i == index) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    // The first selection adds the fragment with its tab tag; later selections
                    // only show it, so hidden pages keep their views and state.
                    ft.add(R.id.home_container, fragment, "tab" + i);
                }
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
            tabs[i].setSelected(i == index);
        }
        ft.commit();
    }
}
