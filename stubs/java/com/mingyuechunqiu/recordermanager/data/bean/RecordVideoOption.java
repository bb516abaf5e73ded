// Stand-in for RecorderManager's recording screen options (durations in milliseconds).
package com.mingyuechunqiu.recordermanager.data.bean;

public class RecordVideoOption {
    public int maxDuration = 30000;
    public int minDuration = 1000;
    public boolean hideFlipCamera;
    public RecordVideoButtonOption buttonOption;
    public RecorderOption recorderOption;
    public OnRecordVideoListener listener;

    /** 录制结果回调 */
    public interface OnRecordVideoListener {
        // 录完一段视频，开始回放
        void onRecorded(String path);

        // 确认使用这段视频
        void onConfirm(String path);

        // 未录制时点返回
        void onBack();
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public RecordVideoButtonOption getButtonOption() {
        return buttonOption;
    }

    public RecorderOption getRecorderOption() {
        return recorderOption;
    }

    public void setRecorderOption(RecorderOption recorderOption) {
        this.recorderOption = recorderOption;
    }

    public boolean isHideFlipCamera() {
        return hideFlipCamera;
    }
}
