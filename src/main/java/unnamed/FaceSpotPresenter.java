/*
 * Sends the photo as a multipart POST, with Token and location, to the host saved under "fr", and
 * reports back through FaceCaptureListener. A body with code 200 leads to onFaceResult; anything
 * else leads to onFaceFailed.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dx.cooperation.bean.DataString;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.Collections;

/**
 * 人脸打卡：上传照片与定位到 fr 服务
 */
public class FaceSpotPresenter extends MvpPresenter<FaceCaptureListener> {

    public FaceSpotPresenter(FaceCaptureListener view) {
        super(view);
    }

    public void uploadFace(String token, String location, File file) {
        // The view must be an Activity; it supplies the SpUtils context, the request tag and the
        // callback's context.
        Activity activity = (Activity) view;
        HttpParams params = new HttpParams();
        params.put("Token", token);
        params.put("location", location);
        // Tagging with the activity lets this request be canceled by tag together with the
        // activity's other requests.
        OkGo.<String>post(SpUtils.getString(activity, "fr") + "/fr/app/face/clock")
                .tag(activity)
                .isMultipart(true)
                .params(params)
                .addFileParams("file", Collections.singletonList(file))
                .execute(new StringCallback<String>(String.class, activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (view == null) {
                            return;
                        }
                        // An empty body parses to null and gets the fallback text; a JSON body
                        // without code 200 passes its msg, which is null if that field is missing.
                        JSONObject body = JSON.parseObject(response.body());
                        if (body != null && body.getIntValue("code") == 200) {
                            view.onFaceResult(new DataString());
                        } else {
                            view.onFaceFailed(body == null ? "打卡失败" : body.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (view != null) {
                            view.onFaceFailed("网络异常，请稍后重试");
                        }
                    }
                });
    }
}
