// Stand-in for RecorderManager's recorder settings: where the video file goes.
package com.mingyuechunqiu.recordermanager.data.bean;

public class RecorderOption {
    public String filePath;

    public String d() {
        return filePath;
    }

    public void a(String filePath) {
        this.filePath = filePath;
    }

    /** 构建器 */
    public static class b {
        // 以默认录制参数存到 filePath
        public RecorderOption a(String filePath) {
            RecorderOption option = new RecorderOption();
            option.filePath = filePath;
            return option;
        }
    }
}
