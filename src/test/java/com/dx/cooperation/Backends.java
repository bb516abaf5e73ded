package com.dx.cooperation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import com.alibaba.fastjson.JSON;

import java.net.HttpURLConnection;
import java.net.URL;

import java.util.function.BooleanSupplier;

/** Test helpers: the backend stand-in, and waiting for replies that reach the main thread. */
public class Backends {
    public static void start() throws Exception {
        Backend.start(443, "target/backend.jks", "changeit");
    }

    /** Logs the seeded account in at the backend; returns its token. */
    public static String login() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.BASE + "/user/app/login").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("phone=13800000000&password=123456".getBytes());
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("data").getString("token");
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
