/*
 * Passes the application to tn0.a, then queues a new ClientInfoUploader on one background thread,
 * so init returns at once and repeated calls run their uploaders one after another.
 */
package com.dx.cooperation.push;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ClientInfoUploader;
import unnamed.tn0;

/**
 * 推送初始化：把应用上下文交给推送客户端，并在后台同步客户端信息
 */
public class PushTargetManager {
    public static final PushTargetManager instance = new PushTargetManager();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static PushTargetManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        tn0.a(application);
        executor.execute(new ClientInfoUploader());
    }
}
