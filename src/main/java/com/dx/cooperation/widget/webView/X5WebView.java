/*
 * Sets up a WebView from the com.tencent.smtt SDK and links page scripts to the app through two
 * channels. A prompt with the text getAppToken is answered with the stored token, but only for
 * pages whose scheme and authority match the URL saved under permission. The object is also
 * exposed to scripts as android. Through it, pages can open a URL under that saved prefix in a new
 * BaseWebViewActivity, pass token JSON, or send the user to LoginActivity after clearing the
 * token. The token and prefix are read from and written to SpUtils under the keys Token and
 * permission.
 */
package com.dx.cooperation.widget.webView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dx.cooperation.base.BaseWebViewActivity;
import com.dx.cooperation.ui.account.LoginActivity;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import unnamed.SpUtils;
import org.apache.commons.lang3.StringUtils;

public class X5WebView extends WebView {

    /**
     * Assigned after addJavascriptInterface; the bridge methods below read it, while the prompt
     * handler uses the constructor parameter instead.
     */
    public Context context;

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        configureSettings();
        getView().setClickable(true);
        addJavascriptInterface(this, "android");
        this.context = context;

        setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsPrompt(WebView webView, String url, String text, String defaultValue, JsPromptResult jsPromptResult) {
                // Exact match on the prompt text; confirm hands the token back as prompt()'s
                // return value, and returning true suppresses the default dialog. Other prompts,
                // and getAppToken from pages that fail isAppPage, fall through to normal handling.
                if (text.equals("getAppToken") && isAppPage(context, url)) {
                    jsPromptResult.confirm(SpUtils.getString(context, "Token"));
                    return true;
                } else {
                    return super.onJsPrompt(webView, url, text, defaultValue, jsPromptResult);
                }
            }
        });
    }

    /**
     * 只有应用自己网页主机（permission）上的页面才能取到 Token
     */
    public static boolean isAppPage(Context context, String url) {
        Uri app = Uri.parse(SpUtils.getString(context, "permission"));
        Uri page = Uri.parse(url);
        // A stored value with no authority never matches. The authority includes the port, so the
        // same host on another port is rejected, as is a page whose scheme differs.
        return app.getAuthority() != null && app.getAuthority().equals(page.getAuthority())
                && app.getScheme().equals(page.getScheme());
    }

    public final void configureSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true); //使html页面的JavaScript可以正常执行
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
        webSettings.setSupportZoom(false);// 支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);// 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setSupportMultipleWindows(true);//多窗口
        webSettings.setUseWideViewPort(true);// 关键点 将图片调整到适合webview的大小
        webSettings.setAppCacheEnabled(false);// 关闭应用缓存
        webSettings.setDomStorageEnabled(false);// DOM Storage
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);// 缓存模式
        webSettings.setDatabaseEnabled(false);//  关闭 database storage API功能
        webSettings.setGeolocationEnabled(true);//  启用地理定位
        // 缓存的配置
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);// 设置缓存最大容量
        webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());// 设置缓存路径
        // 渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染优先级
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + "android1.6.2");
        getSettings().getUserAgentString();
    }


    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void reLoaderUrL(String url) {

        String permission = SpUtils.getString(context, "permission");
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        // StringUtils.join with no separator simply concatenates, so url is appended directly to
        // the saved prefix; a null element becomes empty text.
        intent.putExtra("url", StringUtils.join(permission, url));
        context.startActivity(intent);
    }


    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void setAppToken(String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            // Malformed JSON makes parseObject throw; the catch keeps the script call from
            // failing.
            jsonObject.getString("Token");
            jsonObject.getString("Expire");
        } catch (Exception e) {

        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void toAppLogin() {

        Intent intent = new Intent(context, LoginActivity.class);

        // Cleared before the login screen opens, so later getAppToken prompts no longer get the
        // old token.
        SpUtils.putString(context, "Token", "");

        context.startActivity(intent);
    }


}
