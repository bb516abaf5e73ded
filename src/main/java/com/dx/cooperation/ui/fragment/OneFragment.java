/*
 * Home screen with a scan icon and a two-tab pager. onCreateView binds the views and attaches the
 * scan click handler, and initData builds the message and sign pages and links the pager to the
 * tab bar. The scan action works only when getToken returns a non-empty token.
 */
package com.dx.cooperation.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.dx.cooperation.R;

import unnamed.BaseFragment;
import unnamed.HomeMessageFragment;
import unnamed.HomePagerAdapter;
import unnamed.ScanDialog;
import unnamed.SignFragment;
import unnamed.ToastUtils;

public class OneFragment extends BaseFragment {
    @BindView(R.id.iv_scan)
    public ImageView iv_scan;
    @BindView(R.id.home_viewpager)
    public ViewPager homeViewpager;
    @BindView(R.id.home_top_tab)
    public XTabLayout homeTopTab;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public Unbinder unbinder;
    /**
     * Tab titles line up index for index with the fragments array built in initData.
     */
    public String[] titles = {"消息", "签名"};
    public Fragment[] fragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (null != unbinder) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    public void setupListeners() {

        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests get a toast and no dialog; otherwise the scan dialog is shown through the
                // fragment manager with an empty tag.
                if(TextUtils.isEmpty(getToken())){
                    ToastUtils.show("您未登录无法使用该功能");
                    return;
                }
                ScanDialog scanDialog=new ScanDialog(getContext());
                scanDialog.show(getFragmentManager(),"");
            }
        });

    }

    @Override
    public void initData() {

        // Needs the bound pager and tab views, so this must run after onCreateView.
        fragments = new Fragment[]{new HomeMessageFragment(), new SignFragment()};
        HomePagerAdapter homeViewPagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments, titles);
        homeViewpager.setAdapter(homeViewPagerAdapter);
        homeTopTab.setupWithViewPager(homeViewpager);
        // A limit of 2 covers both pages, so neither is destroyed when the other tab is selected.
        homeViewpager.setOffscreenPageLimit(2);

    }


}
