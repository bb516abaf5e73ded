/*
 * Binds OneFragment's scan icon, view pager, tab bar and toolbar by id through ButterKnife,
 * failing at bind time if any is missing or of the wrong type. unbind nulls those fields again.
 */
package com.dx.cooperation.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.dx.cooperation.R;

import butterknife.internal.Utils;

public class OneFragment_ViewBinding implements Unbinder {
    public OneFragment target;

    @UiThread
    public OneFragment_ViewBinding(OneFragment target, View source) {
        this.target = target;

        target.iv_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
        target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
        target.homeTopTab = Utils.findRequiredViewAsType(source, R.id.home_top_tab, "field 'homeTopTab'", XTabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        OneFragment target = this.target;
        // Unbinding twice throws because the first call clears target. Only fields are cleared,
        // since binding attached no listeners.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_scan = null;
        target.homeViewpager = null;
        target.homeTopTab = null;
        target.toolbar = null;
    }
}
