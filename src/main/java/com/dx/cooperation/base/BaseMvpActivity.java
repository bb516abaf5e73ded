/*
 * Adds a presenter and ButterKnife binding on top of BaseActivity. The presenter is created before
 * the base onCreate, and initData runs after it. Each setContentView call binds views and then
 * calls initViews, and the presenter is detached on destroy.
 */
package com.dx.cooperation.base;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import unnamed.MvpPresenter;
import unnamed.ToastUtils;

public abstract class BaseMvpActivity<P extends MvpPresenter> extends BaseActivity {
    public P presenter;

    public void hideLoading() {
        dismissLoading();
    }

    public void displayLoading() {
        showLoading();
    }

    public void showToast(String message) {
        // Null or empty messages are dropped without showing a toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    public abstract P createPresenter();

    public abstract void initViews();

    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created first so that initData can already use the presenter.
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        ButterKnife.bind(this);
        initViews();
    }
}
