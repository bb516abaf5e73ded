/*
 * Connects LoginActivity's fields to views in the given root and routes their clicks. The
 * constructor looks up each view by id, assigns it to the activity's field, and for the six
 * clickable ones keeps the view in a field of its own and attaches a listener that forwards to the
 * activity. unbind undoes all of this exactly once: it clears the activity's fields, then detaches
 * and drops each stored listener view.
 */
package com.dx.cooperation.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dx.cooperation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * target is non-null from construction until unbind runs; unbind uses that to reject a second
 * call.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View phoneView;

  public View closeView;

  public View registerView;

  public View showPassWordView;

  public View loginView;

  public View forgetView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or holds a different view type, with
    // the quoted field name in the message.
    target.edInputAccount = Utils.findRequiredViewAsType(source, R.id.ed_input_account, "field 'edInputAccount'", EditText.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.edInputPwd = Utils.findRequiredViewAsType(source, R.id.ed_input_pwd, "field 'edInputPwd'", EditText.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    // Pattern for each clickable view: find it once, cast it into the activity field, keep the raw
    // view for unbind, then attach a DebouncingOnClickListener. That listener ignores rapid repeat
    // taps before forwarding to onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_login, "field 'butLogin' and method 'onViewClicked'");
    target.butLogin = Utils.castView(view, R.id.but_login, "field 'butLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShowPassWord, "field 'ivShowPassWord' and method 'onViewClicked'");
    target.ivShowPassWord = Utils.castView(view, R.id.ivShowPassWord, "field 'ivShowPassWord'", ImageView.class);
    showPassWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The eye icon forwards to the no-argument overload, which toggles password masking
        // instead of going through the switch.
        target.onViewClicked();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivSetUrl = Utils.findRequiredViewAsType(source, R.id.iv_setUrl, "field 'ivSetUrl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'imageViewClose' and method 'onViewClicked'");
    target.imageViewClose = Utils.castView(view, R.id.iv_close, "field 'imageViewClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here instead of failing on the already-nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any later call to unbind.
    this.target = null;

    target.edInputAccount = null;
    target.view2 = null;
    target.edInputPwd = null;
    target.view1 = null;
    target.tvForget = null;
    target.tvRegister = null;
    target.butLogin = null;
    target.tv1 = null;
    target.tvPhone = null;
    target.ivShowPassWord = null;
    target.tvVersion = null;
    target.ivSetUrl = null;
    target.imageViewClose = null;

    // Listeners are removed before the stored views are dropped, so the views no longer call into
    // the activity.
    forgetView.setOnClickListener(null);
    forgetView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    showPassWordView.setOnClickListener(null);
    showPassWordView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
