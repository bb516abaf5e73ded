/*
 * Robolectric test of the application start. It checks that the start registers the application in
 * both singletons and gives OkGo a 30 s connect timeout. It then checks what the client-info sync
 * reports about the IMEIs and the space_id setting, reading the request that qo0.sent records.
 */
package com.dx.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.dx.cooperation.base.BaseApplication;
import com.dx.cooperation.push.PushTargetManager;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import unnamed.qo0;
import unnamed.sy0;
import unnamed.tn0;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Returns the parameters of one fresh client-info sync. The first empty task drains earlier
     * work, and clearing qo0.sent makes get(0) this sync's request. init queues the new sync, and
     * the second empty task waits until that work has run on the executor.
     */
    static Map<String, String> sync(Application app) throws Exception {
        // The start's own sync runs on the same single thread: wait for it before counting.
        ExecutorService executor = PushTargetManager.getInstance().executor;
        executor.submit(() -> { }).get();
        qo0.sent.clear();
        PushTargetManager.getInstance().init(app);
        executor.submit(() -> { }).get();
        sy0 request = qo0.sent.get(0);
        assertEquals("client_info_update", request.action);
        return request.a();
    }

    @Test
    public void applicationStartsAndSyncsClientInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        assertSame(app, tn0.a());
        assertEquals(30_000, OkGo.getInstance().getOkHttpClient().connectTimeoutMillis());

        // Both slots get an IMEI. The expected imei_md5 value has two comma-separated parts, and
        // the second is the slot-1 IMEI exactly as set.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setImei(0, "860000000000001");
        shadowOf(tm).setImei(1, "860000000000002");
        // With -1 the map must have no space_id key. After the value is changed to 3, the next
        // sync must carry it as the string "3".
        Settings.Global.putInt(app.getContentResolver(), "space_id", -1);
        Map<String, String> info = sync(app);
        assertEquals("40bab137c0b007a222fa3fa1782c5ea7,860000000000002", info.get("imei_md5"));
        assertFalse(info.containsKey("space_id"));

        Settings.Global.putInt(app.getContentResolver(), "space_id", 3);
        assertEquals("3", sync(app).get("space_id"));
    }
}
