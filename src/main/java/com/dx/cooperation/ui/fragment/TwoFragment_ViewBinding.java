/*
 * Connects TwoFragment's two view fields to views found by id in the inflated layout.
 * findRequiredViewAsType fails if an id is absent or has another type. unbind nulls the fields and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.dx.cooperation.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.dx.cooperation.R;
import com.dx.cooperation.widget.webView.X5WebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class TwoFragment_ViewBinding implements Unbinder {

    public TwoFragment target;

    public TwoFragment_ViewBinding(TwoFragment target, View source) {
        this.target = target;

        target.fragmentTwoWebView = Utils.findRequiredViewAsType(source, R.id.fragment_two_webView, "field 'fragmentTwoWebView'", X5WebView.class);
        target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TwoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentTwoWebView = null;
        target.smart = null;
    }
}
