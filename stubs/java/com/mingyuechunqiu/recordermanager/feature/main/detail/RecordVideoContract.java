// Stand-in for RecorderManager's recording screen contract: what the fragment asks of its presenter.
package com.mingyuechunqiu.recordermanager.feature.main.detail;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoOption;
import com.mingyuechunqiu.recordermanager.ui.widget.CircleProgressButton;

import unnamed.BaseView;

public interface RecordVideoContract {

    abstract class Presenter {
        public BaseView<?> view;

        // 绑定界面控件与选项
        public abstract void initViews(AppCompatTextView timing, SurfaceView screen, CircleProgressButton record,
                                       AppCompatImageView flip, AppCompatImageView play, AppCompatImageView cancel,
                                       AppCompatImageView confirm, AppCompatImageView back, RecordVideoOption option);

        public abstract void onSurfaceCreated(SurfaceHolder holder); // 画面就绪

        public abstract boolean startRecord(); // 按下开始录制，成功返回 true

        public abstract void stopRecord(boolean cancel); // 松开停止录制，cancel 为触摸被打断

        public abstract void resumePlay(boolean controlViews); // 继续回放

        public abstract void pausePlay(boolean controlViews); // 暂停回放

        public abstract void togglePlay(); // 点画面：回放暂停或继续

        public abstract void flipCamera(); // 切换摄像头

        public abstract void goBack(); // 返回

        public abstract void deleteVideo(); // 丢弃录好的视频

        public abstract void confirmVideo(); // 确认

        public abstract void onSurfaceDestroyed(); // 画面销毁，释放相机

        public abstract void resetRecord(); // 重置，重新录制

        public abstract void release(); // 释放全部资源
    }
}
