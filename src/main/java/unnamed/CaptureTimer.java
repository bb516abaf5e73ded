/*
 * Runs one TimerTask repeatedly on a daemon Timer thread, first after one period and then every
 * period: with period 1000 ms it runs at 1 s, 2 s, 3 s. start does nothing while the timer is
 * running.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 按固定周期反复执行任务的定时器
 */
public class CaptureTimer {
    public final long period;
    public final TimerTask task;
    public Timer timer;

    public CaptureTimer(long period, TimerTask task) {
        this.period = period;
        this.task = task;
    }

    public void start() {
        if (timer == null) {
            // 后台线程，不阻止进程退出
            timer = new Timer(true);
            timer.schedule(task, period, period);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
