/*
 * Binds ThreeFragment's web view and refresh layout by id through ButterKnife, throwing at bind
 * time if either is missing; unbind nulls both fields.
 */
package com.dx.cooperation.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dx.cooperation.R;
import com.dx.cooperation.widget.webView.X5WebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class ThreeFragment_ViewBinding implements Unbinder {
    public ThreeFragment target;

    @UiThread
    public ThreeFragment_ViewBinding(ThreeFragment target, View source) {
        this.target = target;

        // Both lookups also check the view's class, so a layout that swaps in another type fails
        // here.
        target.fragmentThreeWb = Utils.findRequiredViewAsType(source, R.id.fragment_three_wb, "field 'fragmentThreeWb'", X5WebView.class);
        target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ThreeFragment target = this.target;
        // A second unbind throws because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentThreeWb = null;
        target.smart = null;
    }
}
