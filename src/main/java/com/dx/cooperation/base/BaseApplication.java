/*
 * Application entry point that records itself as a static instance and then runs X5 web kernel
 * setup, push target setup and AppSetup, in that order, when the process starts. getInstance
 * returns null until onCreate has run.
 */
package com.dx.cooperation.base;

import android.app.Application;

import com.dx.cooperation.push.PushTargetManager;
import com.tencent.smtt.sdk.QbSdk;

import unnamed.AppSetup;

public class BaseApplication extends Application {
    public static BaseApplication instance;

    /**
     * 单例模式中获取唯一的BaseApplication实例
     */
    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    public final void initX5Environment() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean loaded) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the setup calls so that any of them can use getInstance.
        instance = this;
        initX5Environment();
        PushTargetManager.getInstance().init(this);
        AppSetup.getInstance().init();
    }
}
