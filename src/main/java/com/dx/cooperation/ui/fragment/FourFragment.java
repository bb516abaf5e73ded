/*
 * Shows the user profile screen: name, round avatar, a horizontal work menu list with an empty
 * hint, a vertical list of menu entries that open web pages, and a button that logs in or out.
 * onCreateView binds the views, builds both adapters and registers for EventBus. initData then
 * asks the presenter for user info, and the FourView callbacks fill the views or react to an
 * invalid token, a logout or an error. Login state is judged by whether getToken is empty.
 */
package com.dx.cooperation.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dx.cooperation.R;
import com.dx.cooperation.adapter.FourAdapter;
import com.dx.cooperation.base.BaseWebViewActivity;
import com.dx.cooperation.bean.MineInfoModel;
import com.dx.cooperation.bean.OutLoginInfoModel;
import com.dx.cooperation.ui.account.LoginActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseMvpFragment;
import unnamed.BaseRecyclerAdapter;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import org.greenrobot.eventbus.EventBus;
import unnamed.FourPresenter;
import unnamed.FourView;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import unnamed.DialogUtils;
import unnamed.MenuAdapter;
import unnamed.SpUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class FourFragment extends BaseMvpFragment<FourPresenter> implements FourView {
    @BindView(R.id.cl_head)
    public ConstraintLayout clHead;
    @BindView(R.id.tv_out)
    public TextView tvOut;
    @BindView(R.id.iv_photo)
    public ImageView ivPhoto;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.recycler_four)
    public RecyclerView recyclerFour;
    @BindView(R.id.recycler_config)
    public RecyclerView recyclerConfig;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.tv_version)
    public TextView tvVersion;


    public Unbinder unbinder;
    public MenuAdapter configAdapter;
    public FourAdapter adapter;
    /**
     * Holds the menu list from the last user-info response; clicks on configAdapter index into it
     * by position.
     */
    public List<MineInfoModel.DataBean.MenuBean> menuList;

    /**
     * An invalid token is handled like a logout: the message is shown, the saved Token preference
     * is emptied and the login screen opens.
     */
    @Override
    public void onTokenInvalid(String errorMsg) {
        showToast(errorMsg);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        SpUtils.putString(getActivity(), "Token", "");
        startActivity(intent);
    }

    /**
     * Needs configAdapter, so it relies on setupViews having run in onCreateView. The info request
     * goes out even without a token; for guests only the button label differs.
     */
    @Override
    public void initData() {
        String token = getToken();
        if (token == null || TextUtils.isEmpty(token)) {
            tvOut.setText("立即登录");
        }
        presenter.requestMineInfo(getToken());
     configAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The saved type entry is dropped on each click, before the guest check, so it is
                // removed even when the click ends in the login prompt.
                SpUtils.remove(getActivity(), "type");

                if (TextUtils.isEmpty(getToken())) {
                    promptGuestLogin();
                    return;
                }

                // This guard means a click before any user info has arrived does nothing. The page
                // URL is the base URL plus the item's relative url.
                if (menuList != null && menuList.size() > 0) {
                    String urlConfig = getBaseUrl() + menuList.get(position).getUrl();
                    Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                    intent.putExtra("url", StringUtils.join(urlConfig));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_four, container, false);
        unbinder = ButterKnife.bind(this, view);
            setupViews();
        // Registered with each new view and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (null != unbinder) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * EventBus hands every String post to each String subscriber, so this one filters for the
     * value 4 and then refreshes the button label and user info. The reload string posted at
     * logout is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUrl(String reload ) {
        if ( !TextUtils.isEmpty(reload) && reload.equals("4")) {
            tvOut.setText(TextUtils.isEmpty(getToken()) ? "立即登录" : "退出登录");
            presenter.requestMineInfo(getToken());
        }
    }
    @OnClick({ R.id.tv_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
             case R.id.tv_out:
                // isAnyEmpty is true for a null or empty token. Guests go straight to login with
                // the stored Token emptied, while signed-in users get a confirmation dialog.
                if(StringUtils.isAnyEmpty(getToken())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    SpUtils.putString(getActivity(), "Token", "");
                    startActivity(intent);
                }else {
                    showLogoutDialog();
                }
                 break;
            default:
                break;
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound lists. The work menu scrolls
     * horizontally, the config menu vertically, and the config adapter uses single-click handling.
     */
    public void setupViews() {
        tvVersion.setText("当前版本:1.6.2");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerFour.setLayoutManager(layoutManager);
        adapter = new FourAdapter(getActivity());
        recyclerFour.setAdapter(adapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        configAdapter = new MenuAdapter(getActivity());
        recyclerConfig.setLayoutManager(layoutManager2);
        recyclerConfig.setAdapter(configAdapter);
        configAdapter.setClickType(BaseRecyclerAdapter.ClickType.CLICK);
    }

    /**
     * Cancel only dismisses; confirm also asks the presenter to log out with the current token.
     */
    public final void showLogoutDialog() {
        DialogUtils.showDialog(getActivity(), "标题", "您确定要退出账号吗?", "取消", "确定", false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.logout(getToken());
                    }
                });
    }

    /**
     * Shown when a guest taps a config menu item; confirming empties the saved Token and opens the
     * login screen.
     */
    public final void promptGuestLogin() {
        DialogUtils.showDialog(getActivity(), "标题", "当前为游客登录查看更多请登录", "取消", "确定", false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        SpUtils.putString(getActivity(), "Token", "");
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void showUserInfo(MineInfoModel info) {
        String userName = info.getData().getName();
        if (TextUtils.isEmpty(userName)) {
            tvName.setText("请完善个人信息");
        } else {
            tvName.setText(userName);
        }
        List<?> homeData = info.getData().getWorkMenu();
        menuList = info.getData().getMenu();
        configAdapter.setData(menuList, homeData);
        String fileCode = info.getData().getPhotoEncode();
        // With a photo code, the avatar URL is the file base URL joined with the image path and
        // that code; without one, the bundled head drawable is used. Both are circle-cropped.
        if (!TextUtils.isEmpty(fileCode)) {
            String photoUrl = StringUtils.join(getFileBaseUrl(), "/user/file/img?fid=", fileCode);
            Glide.with(this)
                    .load(photoUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivPhoto);
        } else {
            Glide.with(this)
                    .load(R.drawable.ic_mine_head)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivPhoto);
        }
        // recyclerFour and tvHint take turns: a non-empty work menu shows the list and hides the
        // hint, and a null or empty one does the opposite.
        if (homeData != null && homeData.size() > 0) {
            adapter.setData(homeData);
            recyclerFour.setVisibility(View.VISIBLE);
        } else {
            recyclerFour.setVisibility(View.GONE);
        }

        if(homeData == null || homeData.size()==0){
            tvHint.setVisibility(View.VISIBLE);
        }else {
            tvHint.setVisibility(View.GONE);
        }

    }

    @Override
    public FourPresenter createPresenter() {
        return new FourPresenter(this);
    }


    @Override
    public void onLogoutSuccess(OutLoginInfoModel logoutModel) {
        presenter.requestMineInfo("");
        SpUtils.putString(getActivity(), "Token", "");
        String token = getToken();
        if (token == null || TextUtils.isEmpty(token)) {
            tvOut.setText("立即登录");
        }
        EventBus.getDefault().post("reload");
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

}
