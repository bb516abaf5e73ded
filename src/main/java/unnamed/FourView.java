/*
 * Callbacks that a presenter uses to report the user-info request, failures, an expired login and
 * the logout result back to the page.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.dx.cooperation.bean.MineInfoModel;
import com.dx.cooperation.bean.OutLoginInfoModel;

/**
 * “我的”页面
 */
public interface FourView {
    /** 请求时显示加载框的页面（Fragment 自带） */
    FragmentActivity getActivity();

    void showUserInfo(MineInfoModel info);

    /** 登录已失效（code 401） */
    void onTokenInvalid(String errorMsg);

    void showError(String error);

    void onLogoutSuccess(OutLoginInfoModel logoutModel);
}
