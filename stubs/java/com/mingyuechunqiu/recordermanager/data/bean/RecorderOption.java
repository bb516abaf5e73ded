// Stand-in for RecorderManager's recorder settings: where the video file goes.
package com.mingyuechunqiu.recordermanager.data.bean;

public class RecorderOption {
    public String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** 构建器 */
    public static class Builder {
        // 以默认录制参数存到 filePath
        public RecorderOption buildDefaultOption(String filePath) {
            RecorderOption option = new RecorderOption();
            option.filePath = filePath;
            return option;
        }
    }
}
