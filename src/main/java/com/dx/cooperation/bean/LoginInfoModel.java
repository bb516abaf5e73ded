/*
 * Response model with a code, a message and a data part holding a token, an expire string and a
 * position flag, read through getToken and isPosition.
 */
package com.dx.cooperation.bean;

public class LoginInfoModel {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String expire;
        public boolean position;
        public String token;

        public String getToken() {
            return token;
        }

        public boolean isPosition() {
            return position;
        }
    }
}
