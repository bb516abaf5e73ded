/*
 * Binds and unbinds the text view of a FourAdapter row holder: the constructor looks up tv_gys in
 * the row view and stores it on the holder, and unbind clears it.
 */
package com.dx.cooperation.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dx.cooperation.R;

import butterknife.internal.Utils;

public class FourAdapter$FourViewHolder_ViewBinding implements Unbinder {
  public FourAdapter.FourViewHolder target;

  public FourAdapter$FourViewHolder_ViewBinding(FourAdapter.FourViewHolder target, View source) {
    this.target = target;

    target.tvGys = Utils.findRequiredViewAsType(source, R.id.tv_gys, "field 'tvGys'", TextView.class);
  }

  @Override
  public void unbind() {
    FourAdapter.FourViewHolder target = this.target;
    // A second unbind call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGys = null;
  }
}
