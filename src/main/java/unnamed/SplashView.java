/*
 * Startup screen callbacks: version info or an error, the update prompt, and whether the token
 * refresh succeeded.
 */
package unnamed;

import com.dx.cooperation.bean.NewTokenModel;
import com.dx.cooperation.bean.VersionUrlInfoBean;

import java.util.List;

/**
 * 启动页：版本检查、更新弹窗与 token 刷新的结果
 */
public interface SplashView {
    void showError(String errorMsg);

    void onVersionInfo(VersionUrlInfoBean versionInfo);

    void setUpdateApk(List<String> fixInfoList, boolean isForce, String version);

    void onTokenSuccess(NewTokenModel tokenModel);

    void onTokenError(String msg);
}
