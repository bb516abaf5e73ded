/*
 * Builds one request with action "client_info_update", attaches an imei_md5 entry and a space_id
 * when present, and sends it through qo0. It returns early without sending when c01.d() is true,
 * or when cy0.f gives null and vq0's check is false.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 客户端信息更新任务，收集IMEI等客户端信息并同步
 */
public final class ClientInfoUploader implements Runnable {
    @Override
    public void run() {
        if (c01.d() || (cy0.f(tn0.a()) == null && !vq0.a(tn0.a()).a())) {
            return;
        }
        sy0 request = new sy0();
        request.b(yo0.a(tn0.a()).a());
        request.c("client_info_update");
        request.a(a11.a());
        request.a(new HashMap<String, String>());
        String imei_md5 = "";
        String imei = cy0.f(tn0.a());
        if (!TextUtils.isEmpty(imei)) {
            imei_md5 += hr0.a(imei);
        }
        imei = cy0.h(tn0.a());
        // The second value is appended only after a first one. If hr0.a yields "a" and cy0.h
        // yields "b", the entry is "a,b", but an empty first value leaves no entry at all.
        if (!TextUtils.isEmpty(imei_md5) && !TextUtils.isEmpty(imei)) {
            imei_md5 += "," + imei;
        }
        if (!TextUtils.isEmpty(imei_md5)) {
            request.a().put("imei_md5", imei_md5);
        }
        vq0.a(tn0.a()).a(request.a());
        cy0.a(tn0.a(), request.h);
        int space_id = cy0.a();
        // Negative space ids are left out of the request.
        if (space_id >= 0) {
            request.a().put("space_id", Integer.toString(space_id));
        }
        qo0.a(tn0.a()).a(request, sx0.Notification,
                false, null);
    }
}
