/*
 * Configures a platform WebView as soon as it is constructed: JavaScript and file access are
 * enabled, zoom, layout, cache and storage options are fixed, and a suffix is appended to the user
 * agent. The view also registers itself with page scripts under the name Android. Only the
 * two-argument constructor exists, so it is created from XML layouts or with explicit attributes.
 */
package com.dx.cooperation.widget.webView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MyWebView extends WebView {
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        configureSettings();

        // Scripts reach this object as window.Android.
        addJavascriptInterface(this,"Android");
    }

    public final void configureSettings(){
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true); //使html页面的JavaScript可以正常执行
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        webSettings.setSupportZoom(false); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setSupportMultipleWindows(true); //多窗口
        webSettings.setUseWideViewPort(true); //关键点  将图片调整到适合webview的大小
        webSettings.setAppCacheEnabled(false); //关闭应用缓存
        webSettings.setDomStorageEnabled(false); //DOM Storage
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //默认缓存模式
        webSettings.setDatabaseEnabled(true); //  开启 database storage API功能
        webSettings.setGeolocationEnabled(true); //  启用地理定位
        // 缓存的配置
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE); //设置缓存最大容量
        webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath()); //设置缓存路径
        // 渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染优先级
        String ua = webSettings.getUserAgentString();
        // The suffix is appended with no separator, so pages can recognize this app's WebView by
        // matching the end of navigator.userAgent.
        webSettings.setUserAgentString(ua + "android1.6.2");
        getSettings().getUserAgentString();
    }
}
