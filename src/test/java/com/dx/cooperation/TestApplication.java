package com.dx.cooperation;

import android.os.Handler;
import android.os.HandlerThread;

import com.dx.cooperation.base.BaseApplication;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.TestLifecycleApplication;

/**
 * The application of every test: BaseApplication itself, which after each test waits until the
 * X5 SDK's own thread is idle. A preference write it still has queued when Robolectric resets
 * the shared QueuedWork would block that thread for good, holding a lock the next start needs.
 */
public class TestApplication extends BaseApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "TbsHandlerThread".equals(thread.getName())) {
                CountDownLatch idle = new CountDownLatch(1);
                new Handler(((HandlerThread) thread).getLooper()).post(idle::countDown);
                try {
                    idle.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
