/*
 * Response model whose data part carries a video id in two string fields, videoId and videoIdStr;
 * only videoIdStr has a getter.
 */
package com.dx.cooperation.bean;

public class UploadBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String videoId;
        public String videoIdStr;

        public String getVideoIdStr() {
            return videoIdStr;
        }
    }
}
