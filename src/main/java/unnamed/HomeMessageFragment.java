/*
 * Shows a web page inside a pull-to-refresh layout. The URL is the base URL plus path(), loaded in
 * lazyLoad, and subclasses change only path(). Pulling down reloads the page, and
 * ProgressWebChromeClient ends the refresh once loading reaches 100%. While the view exists, the
 * fragment is subscribed to EventBus, so a posted "reload" string also reloads the page.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dx.cooperation.R;
import com.dx.cooperation.widget.webView.X5WebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页“消息”页：网页，下拉刷新；SignFragment 换一个地址复用它
 */
public class HomeMessageFragment extends BaseFragment {
    public X5WebView webView;
    public SmartRefreshLayout smart;

    /** 基础地址后面的网页路径 */
    public String path() {
        return "/partner_project/message/#/index";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 与 TwoFragment 同样的网页页面布局
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        webView = view.findViewById(R.id.fragment_two_webView);
        smart = view.findViewById(R.id.smart);
        // 与 onDestroyView 的注销成对，退出登录后收到 "reload" 重新加载
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void setupViews() {
        // The chrome client gets this same refresh layout so it can stop the spinner that
        // onRefresh below starts.
        webView.setWebChromeClient(new ProgressWebChromeClient(smart));
        smart.setRefreshHeader(new ClassicsHeader(getActivity()));
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                webView.reload();
            }
        });
    }

    @Override
    public void lazyLoad() {
        // path() is called here, so SignFragment loads its own page through this same method.
        webView.loadUrl(getBaseUrl() + path());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReload(String reload) {
        if (TextUtils.equals(reload, "reload")) {
            webView.reload();
        }
    }
}
