/*
 * Chrome client that ends the pull-to-refresh once a page finishes loading and answers a
 * JavaScript prompt that asks for the token.
 */
package unnamed;

import com.dx.cooperation.widget.webView.X5WebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页加载到 100% 时结束下拉刷新，并向应用自己的网页提供 Token
 */
public class ProgressWebChromeClient extends WebChromeClient {
    public final SmartRefreshLayout refreshLayout;

    public ProgressWebChromeClient(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Only the final value of 100 counts; intermediate progress leaves the spinner running.
        if (newProgress == 100) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String text, String defaultValue, JsPromptResult jsPromptResult) {
        // A page calling prompt("getAppToken") receives the token saved under "Token" as the
        // prompt's return value, but only when X5WebView.isAppPage accepts the URL. Every other
        // prompt keeps the default handling.
        if (text.equals("getAppToken") && X5WebView.isAppPage(webView.getContext(), url)) {
            jsPromptResult.confirm(SpUtils.getString(webView.getContext(), "Token"));
            return true;
        } else {
            return super.onJsPrompt(webView, url, text, defaultValue, jsPromptResult);
        }
    }
}
