/*
 * Startup presenter with two requests, neither of which shows the loading dialog. checkToken posts
 * device, version and type to a fixed endpoint and passes the result to onVersionInfo only when
 * code is 200 and data is present. refreshToken posts the stored token to the user module's
 * address saved under "user". Code 200 goes to onTokenSuccess; any other code, and any network
 * failure, goes to onTokenError.
 */
package unnamed;

import android.app.Activity;

import com.dx.cooperation.bean.NewTokenModel;
import com.dx.cooperation.bean.VersionUrlInfoBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 启动页：检查版本（同时取回各模块地址），刷新登录 token
 */
public class SplashPresenter extends MvpPresenter<SplashView> {

    public SplashPresenter(SplashView view) {
        super(view);
    }

    public void checkToken(String type) {
        HttpParams params = new HttpParams();
        params.put("device", "8");
        params.put("version", "1.6.2");
        params.put("type", type);
        OkGo.<VersionUrlInfoBean>post("https://user.backend.example/user/app/getLastInfo")
                .params(params)
                .execute(new StringCallback<VersionUrlInfoBean>(VersionUrlInfoBean.class, (Activity) view, false) {
                    @Override
                    public void onSuccess(Response<VersionUrlInfoBean> response) {
                        // detachView may have cleared view before the response arrives.
                        if (view == null) return;
                        VersionUrlInfoBean bean = response.body();
                        // A 200 reply without data is treated as an error and shows its msg.
                        if (bean.code == 200 && bean.getData() != null) {
                            view.onVersionInfo(bean);
                        } else {
                            view.showError(bean.msg);
                        }
                    }

                    @Override
                    public void onError(Response<VersionUrlInfoBean> response) {
                        if (view != null) view.showError("网络连接失败，请检查网络");
                    }
                });
    }

    public void refreshToken(String token) {
        Activity activity = (Activity) view;
        HttpParams params = new HttpParams();
        params.put("Token", token);
        // Unlike checkToken, this address depends on a value saved earlier under "user".
        OkGo.<NewTokenModel>post(SpUtils.getString(activity, "user") + "/user/app/refreshToken")
                .params(params)
                .execute(new StringCallback<NewTokenModel>(NewTokenModel.class, activity, false) {
                    @Override
                    public void onSuccess(Response<NewTokenModel> response) {
                        if (view == null) return;
                        NewTokenModel bean = response.body();
                        if (bean.code == 200) {
                            view.onTokenSuccess(bean);
                        } else {
                            view.onTokenError(bean.msg);
                        }
                    }

                    @Override
                    public void onError(Response<NewTokenModel> response) {
                        // 刷新不成功就回到登录页
                        if (view != null) view.onTokenError("网络连接失败，请重新登录");
                    }
                });
    }

    public void showUpdate(List<String> fixInfo, boolean isForce, String version) {
        // There is no null check here, so this must run while the view is still attached.
        view.setUpdateApk(fixInfo, isForce, version);
    }
}
