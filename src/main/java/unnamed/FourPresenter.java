/*
 * Loads the profile page and logs out by POSTing the token to the host saved under "user". Both
 * responses go through succeeded, which turns a code into a view call: 200 lets the result
 * through, 401 goes to onTokenInvalid, and anything else goes to showError. Network errors count
 * as code -1.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dx.cooperation.base.BaseApplication;
import com.dx.cooperation.bean.MineInfoModel;
import com.dx.cooperation.bean.OutLoginInfoModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * “我的”页面：个人信息与菜单、退出登录，请求发往保存的 user 主机
 */
public class FourPresenter extends MvpPresenter<FourView> {

    public FourPresenter(FourView view) {
        super(view);
    }

    /** token 为空时后台返回游客菜单 */
    public void requestMineInfo(String token) {
        HttpParams params = new HttpParams();
        params.put("Token", token);
        OkGo.<MineInfoModel>post(SpUtils.getString(BaseApplication.getInstance(), "user") + "/user/app/mine")
                .tag(this)
                .params(params)
                .execute(new StringCallback<MineInfoModel>(MineInfoModel.class, view.getActivity(), false) {
                    @Override
                    public void onSuccess(Response<MineInfoModel> response) {
                        // response.body() is already a MineInfoModel, and its code and msg fields
                        // feed succeeded.
                        MineInfoModel info = response.body();
                        if (succeeded(info.code, info.msg)) {
                            view.showUserInfo(info);
                        }
                    }

                    @Override
                    public void onError(Response<MineInfoModel> response) {
                        succeeded(-1, "网络异常，请稍后重试");
                    }
                });
    }

    /** OutLoginInfoModel 没有 code/msg，先按 JSON 读出再转换 */
    public void logout(String token) {
        HttpParams params = new HttpParams();
        params.put("Token", token);
        OkGo.<String>post(SpUtils.getString(BaseApplication.getInstance(), "user") + "/user/app/logout")
                .tag(this)
                .params(params)
                .execute(new StringCallback<String>(String.class, view.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is read twice: first as a generic object for code and msg, then
                        // again into OutLoginInfoModel for the view.
                        JSONObject json = JSON.parseObject(response.body());
                        if (succeeded(json.getIntValue("code"), json.getString("msg"))) {
                            view.onLogoutSuccess(JSON.parseObject(response.body(), OutLoginInfoModel.class));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        succeeded(-1, "网络异常，请稍后重试");
                    }
                });
    }

    /** 成功（200）且页面还在时返回 true；401 交给 onTokenInvalid，其它显示 msg */
    public boolean succeeded(int code, String msg) {
        // With no view, nothing is shown and false is returned, so callers skip their view call.
        if (view == null) {
            return false;
        }
        if (code == 401) {
            view.onTokenInvalid(msg);
        } else if (code != 200) {
            view.showError(msg);
        }
        // Code 500 with msg "busy" shows "busy" and returns false; code -1 from onError shows the
        // network message.
        return code == 200;
    }
}
