package unnamed;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页加载到 100% 时结束下拉刷新
 */
public class ProgressWebChromeClient extends WebChromeClient {
    public final SmartRefreshLayout refreshLayout;

    public ProgressWebChromeClient(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (newProgress == 100) {
            refreshLayout.finishRefresh();
        }
    }
}
