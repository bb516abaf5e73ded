/*
 * Response model for user details: department, job, names, phone, id, a unit flag, a numeric proid
 * and an avatar path. It has no getters, so callers read the public fields directly.
 */
package com.dx.cooperation.bean;

public class UserInfoBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String departName;
        public String id;
        public boolean isUnit;
        public String jobName;
        public String name;
        public String userName;
        public String phone;
        public String simpleName;
        public int proid;
        public String avatarPath;
    }
}
