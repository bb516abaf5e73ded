/*
 * Connects RegisterActivity's fields to views in the given root and routes their clicks. The
 * constructor assigns each view by id and, for the three clickable ones, keeps the view and
 * attaches a listener that forwards to onViewClicked(View). unbind undoes this once: it clears the
 * activity's fields, then detaches and drops each stored listener view.
 */
package com.dx.cooperation.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dx.cooperation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * target stays non-null from construction until unbind, which uses it to detect a repeated call.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  public View sendCodeView;

  public View confirmView;

  public View phoneView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if any id is absent from the layout or has the wrong view type.
    target.edPhoneNum = Utils.findRequiredViewAsType(source, R.id.ed_phoneNum, "field 'edPhoneNum'", EditText.class);
    target.edCard = Utils.findRequiredViewAsType(source, R.id.ed_card, "field 'edCard'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    // Each clickable view is found, cast into the activity field, kept here for unbind, and given
    // a listener that ignores rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", EditText.class);
    target.edConfirmPwd = Utils.findRequiredViewAsType(source, R.id.ed_confirm_pwd, "field 'edConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_confirm, "field 'butConfirm' and method 'onViewClicked'");
    target.butConfirm = Utils.castView(view, R.id.but_confirm, "field 'butConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws here; target is cleared on the next line so the check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhoneNum = null;
    target.edCard = null;
    target.edCode = null;
    target.tvSendCode = null;
    target.edPwd = null;
    target.edConfirmPwd = null;
    target.butConfirm = null;
    target.tvPhone = null;
    target.edName = null;

    // Listeners are removed before the stored views are dropped, so the views stop calling into
    // the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
