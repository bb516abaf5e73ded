/*
 * Hosts an X5WebView inside a SmartRefreshLayout and loads one fixed web page into it.
 * onCreateView binds both views and registers on the default EventBus, and onDestroyView undoes
 * both. setupViews and lazyLoad are BaseMvpFragment hooks that use the bound views, so they only
 * work after binding. The page is reloaded by a pull-to-refresh gesture or by a posted "reload"
 * string event.
 */
package com.dx.cooperation.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dx.cooperation.R;
import com.dx.cooperation.widget.webView.X5WebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseMvpFragment;
import org.greenrobot.eventbus.EventBus;
import unnamed.OnRefreshListener;
import unnamed.ProgressWebChromeClient;
import unnamed.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TwoPresenter;
import unnamed.TwoView;

/**
 * description：第二个页面
 */

public class TwoFragment extends BaseMvpFragment<TwoPresenter> implements TwoView {

    @BindView(R.id.fragment_two_webView)
    public X5WebView fragmentTwoWebView;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;

    public String url;
    public Unbinder unbinder;

    @Override
    public void setupViews() {
        // The chrome client is given the refresh layout here. Both fields are null until
        // onCreateView has bound them, so this must run after binding.
        fragmentTwoWebView.setWebChromeClient(new ProgressWebChromeClient(smart));
        // 设置实际中使用到的刷新样式
        smart.setEnableRefresh(true);//是否启用下拉刷新功能
        smart.setEnableLoadMore(false);//是否启用上拉加载功能
        smart.setEnableOverScrollBounce(true);//是否启用越界回弹
        smart.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能

        smart.setRefreshHeader(new ClassicsHeader(getActivity()));
        smart.setOnRefreshListener(new OnRefreshListener() {//刷新监听
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//刷新事件触发
                // This reloads whatever page the WebView is showing now, which may be one the user
                // navigated to, and does not reload the URL built in lazyLoad.
                fragmentTwoWebView.reload();//刷新
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView. EventBus throws if the same
        // subscriber is registered twice, so a view recreated without that unregister would fail
        // here.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // unbind sets both view fields to null. Unregistering in the same main-thread call stops
        // onReload from reaching the cleared WebView afterwards.
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReload(String reload) {
        // Every String posted on the default bus is delivered here. Only the exact text "reload"
        // acts, and other strings are ignored. The handler runs on the main thread, as WebView
        // calls require.
        if (!TextUtils.isEmpty(reload) && reload.equals("reload")) {
            fragmentTwoWebView.reload();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The route is appended to the base URL as it is. A base ending in "/" would give a
        // doubled slash before the path.
        url = getBaseUrl() + "/partner_project/trunover/#/platform_t";
        fragmentTwoWebView.loadUrl(url);
    }

    @Override
    public TwoPresenter createPresenter() {
        return new TwoPresenter();
    }
}
