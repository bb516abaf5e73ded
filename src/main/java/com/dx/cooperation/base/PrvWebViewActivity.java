/*
 * Full-screen web page: onCreate sets the web view layout, colors the status bar white, wires the
 * back button to finish, and then loads the URL passed as the "url" intent extra into the X5 web
 * view.
 */
package com.dx.cooperation.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.dx.cooperation.R;
import com.dx.cooperation.widget.webView.X5WebView;

import unnamed.StatusBarUtils;

public class PrvWebViewActivity extends AppCompatActivity {

    public X5WebView webView;

    public void loadPageFromIntent() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.loadUrl(url);
    }

    public void initView() {
        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.white));
        webView = findViewById(R.id.base_new_webview);
        ImageButton ibBack = findViewById(R.id.iv_back);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so that findViewById finds the web view and back
        // button; loading comes last because it uses webView.
        setContentView(R.layout.activity_prv_webview);
        initView();
        loadPageFromIntent();
    }
}
