/*
 * Binds FourFragment's views through ButterKnife. The constructor looks up each required view in
 * the inflated layout by id, casts it and stores it in the fragment's field, and wires the out
 * button's clicks to onViewClicked; unbind clears all of them again. FourFragment creates this
 * binding through ButterKnife.bind in onCreateView and calls unbind from onDestroyView.
 */
package com.dx.cooperation.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dx.cooperation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FourFragment_ViewBinding implements Unbinder {
    public FourFragment target;

    /**
     * Kept only so unbind can detach the click listener from the out button.
     */
    public View tvOutView;

    @UiThread
    public FourFragment_ViewBinding(final FourFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw IllegalStateException naming the field when the id is
        // missing or of the wrong type, so a layout change fails at bind time.
        target.clHead = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'clHead'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_out, "field 'tvOut' and method 'onViewClicked'");
        target.tvOut = Utils.castView(view, R.id.tv_out, "field 'tvOut'", TextView.class);
        tvOutView = view;
        // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the next
        // main-loop pass, so a double tap does not open two dialogs or screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.recyclerFour = Utils.findRequiredViewAsType(source, R.id.recycler_four, "field 'recyclerFour'", RecyclerView.class);
        target.recyclerConfig = Utils.findRequiredViewAsType(source, R.id.recycler_config, "field 'recyclerConfig'", RecyclerView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        FourFragment target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clHead = null;
        target.tvOut = null;
        target.ivPhoto = null;
        target.tvName = null;
        target.recyclerFour = null;
        target.recyclerConfig = null;
        target.tvHint = null;
        target.tvVersion = null;

        tvOutView.setOnClickListener(null);
        tvOutView = null;
    }
}
