/*
 * Common base for the app's screens: it wraps each screen's layout in a shared toolbar frame,
 * lazily creates one loading dialog, reads the saved token, and offers navigation helpers.
 * Subclasses must set showTopBar, useStatusBar and titleText before calling setContentView,
 * because that call reads them to choose the layout and fill the title. onDestroy cancels and
 * drops the dialog.
 */
package com.dx.cooperation.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dx.cooperation.R;

import unnamed.LoadingDialog;
import unnamed.StatusBarHelper;
import unnamed.SpUtils;
import unnamed.StatusBarUtils;

public abstract class BaseActivity extends AppCompatActivity {
    public Activity activity;
    public boolean showTopBar = true;
    public boolean useStatusBar = true;
    public TextView toolbarTitle;
    public String titleText;
    public LoadingDialog loadingDialog;

    /**
     * Requires the top-bar layout to be in place, so it is called only from setContentView after
     * that layout is set; the back icon simply finishes the screen.
     */
    private void initTopBar() {
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(titleText);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void setShowTopBar(boolean showTopBar) {
        this.showTopBar = showTopBar;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }


    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public String getToken() {
        String token = SpUtils.getString(BaseActivity.this, "Token");
        return token;
    }

    public void showLoading() {
        // The dialog is created on first use and then reused, so repeated calls show the same
        // instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.loading);
        }
        loadingDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        StatusBarHelper.init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling and clearing the dialog keeps it from outliving the destroyed activity; a
        // later showLoading would build a new one.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        if (useStatusBar) {
            StatusBarUtils.setTransparent(this);
        }
        if (showTopBar) {
            // The screen's own layout is inflated into the viewContent frame under the toolbar,
            // and the action bar title is turned off so only toolbarTitle shows text.
            super.setContentView(R.layout.activity_base_top_bar);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            FrameLayout viewContent = findViewById(R.id.viewContent);
            LayoutInflater.from(this).inflate(layoutResId, viewContent);
            initTopBar();
        } else {
            super.setContentView(layoutResId);
        }
    }

    public void navigate(Class<?> activity) {
        navigate(activity, null);
    }

    public void navigateWithIntent(Intent intent, Class<?> activity) {
        // The caller's intent keeps its extras, but any target class already set on it is
        // replaced.
        intent.setClass(this, activity);
        startActivity(intent);
    }

    public void navigate(Class<?> activity, Bundle parameters) {
        Intent intent = new Intent();
        intent.setClass(this, activity);
        if (parameters != null) {
            intent.putExtras(parameters);
        }
        startActivity(intent);
    }
}
