/*
 * Base for fragments. It reads the token and server hosts saved in SpUtils, and runs setupViews
 * then initData once the view exists. It routes both onResume and onHiddenChanged into
 * tryLazyLoad, so lazyLoad fires on whichever comes first: a resume while visible, or a later
 * un-hide.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：视图建好后依次调用 setupViews、initData；第一次显示（已 resume 且未隐藏）时调用 lazyLoad，
 * 每个视图只调用一次
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Cleared in onDestroyView, so a fragment whose view is rebuilt loads again.
     */
    public boolean lazyLoaded;

    public String getToken() {
        return SpUtils.getString(getContext(), "Token");
    }

    /** 网页所在的主机 */
    public String getBaseUrl() {
        return SpUtils.getString(getContext(), "permission");
    }

    /** 用户与文件服务的主机 */
    public String getFileBaseUrl() {
        return SpUtils.getString(getContext(), "user");
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    public void setupViews() {
    }

    public void initData() {
    }

    public void lazyLoad() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        lazyLoaded = false;
        super.onDestroyView();
    }

    public void tryLazyLoad() {
        // A fragment resumed while hidden skips this; the show() that un-hides it triggers
        // onHiddenChanged(false), and the load runs then, once.
        if (!lazyLoaded && isResumed() && !isHidden()) {
            lazyLoaded = true;
            lazyLoad();
        }
    }
}
