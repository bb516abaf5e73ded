/*
 * Shows a QR scanner that opens the scanned link in BaseWebViewActivity. The listener set in
 * initScanner receives each recognition, and scanning runs between onResume and onPause. A
 * readable result stops the scanner, launches the web view with an extra query flag appended, and
 * closes this screen.
 */
package com.dx.cooperation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dx.cooperation.R;
import com.dx.cooperation.base.BaseActivity;
import com.dx.cooperation.base.BaseWebViewActivity;
import com.zhangke.qrcodeview.QRCodeView;

import unnamed.QRResult;
import unnamed.StatusBarUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Describe:  ScanningActivity 二维码扫描
 */

public class ScanningActivity extends BaseActivity {
    public QRCodeView qrCodeView;

    /**
     * Must run after qrCodeView is found in onCreate, because it registers the listener on that
     * view.
     */
    public void initScanner() {
        getIntent().getStringExtra("tag");
        qrCodeView.setOnQRCodeListener(new QRCodeView.OnQRCodeListener() {
            @Override
            public void onQRCodeRecognized(QRResult result) {
                // Emptiness is tested on result.toString(), while the URL is built from
                // getContent(). An empty text shows an error toast and leaves scanning running.
                if (!TextUtils.isEmpty(result.toString())) {
                    qrCodeView.stopScan();
                    Intent intent = new Intent(ScanningActivity.this, BaseWebViewActivity.class);
                    // For example, content "page?id=5" becomes "page?id=5&isAppStype=1"; joining
                    // the single string adds no separator.
                    intent.putExtra("url", StringUtils.join(result.getContent() + "&isAppStype=1"));
                    startActivity(intent);
                    // Finishing removes the scanner from the back stack, so going back from the
                    // web view skips it.
                    finish();
                } else {
                    Toast.makeText(ScanningActivity.this, "二维码识别失误", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("扫描二维码");
        setContentView(R.layout.activity_scanning);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        qrCodeView = findViewById(R.id.qrc_scan);
        initScanner();
    }


    @Override
    public void onPause() {
        // The camera scan is halted while the screen is hidden, and onResume starts it again.
        qrCodeView.stopScan();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        qrCodeView.startScan();
    }
}
