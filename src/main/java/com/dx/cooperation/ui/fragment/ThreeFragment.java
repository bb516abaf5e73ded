/*
 * Hosts a web page under a pull-to-refresh layout. onCreateView binds the views, configures
 * refreshing and registers for EventBus; lazyLoad attaches a progress chrome client and loads the
 * page under the base URL; onDestroyView unbinds and unregisters. The page reloads on a pull
 * gesture or when the String events reload or 1 are posted.
 */
package com.dx.cooperation.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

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
import unnamed.ThreePresenter;
import unnamed.ThreeView;

public class ThreeFragment extends BaseMvpFragment<ThreePresenter> implements ThreeView {
    @BindView(R.id.fragment_three_wb)
    public X5WebView fragmentThreeWb;
    @BindView(R.id.smart)
    public SmartRefreshLayout smart;
    public Unbinder unbinder;
    /**
     * The full page URL, rebuilt on each lazyLoad.
     */
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_three, container, false);
        unbinder = ButterKnife.bind(this, root);
        setupRefreshLayout();
        // Registered with each new view and paired with the unregister in onDestroyView, so a
        // recreated view does not hit EventBus's already-registered error.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        if (null != unbinder) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus delivers every String post to both String subscribers here, so each checks for its
     * own value; reload is what FourFragment posts after a logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReload(String reload ) {
        if ( !TextUtils.isEmpty(reload) && reload.equals("reload")) {
            fragmentThreeWb.reload();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUrl(String reload ) {
        if ( !TextUtils.isEmpty(reload) && reload.equals("1")) {
            fragmentThreeWb.reload();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The chrome client is given the refresh layout before the page starts loading.
        fragmentThreeWb.setWebChromeClient(new ProgressWebChromeClient(smart));
        url = getBaseUrl() + "/partner_project/checkWork/#/businessIndex_p";
        fragmentThreeWb.loadUrl(url);
    }

    @Override
    public void initData() {

    }

    /**
     * Must be called after binding, since it uses the smart layout. Only pull-down refresh is
     * enabled, and a pull reloads the page currently in the web view rather than reloading url.
     */
    public void setupRefreshLayout() {
        smart.setEnableRefresh(true);
        smart.setEnableLoadMore(false);
        smart.setEnableOverScrollBounce(true);
        smart.setEnableLoadMoreWhenContentNotFull(true);
        smart.setRefreshHeader(new ClassicsHeader(getActivity()));
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                fragmentThreeWb.reload();
            }
        });
    }


    @Override
    public ThreePresenter createPresenter() {
        return new ThreePresenter();
    }
}
