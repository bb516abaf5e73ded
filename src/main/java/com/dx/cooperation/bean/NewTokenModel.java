/*
 * Response model whose data part carries a token and an integer expiry, both with capitalized
 * field names; only the token has a getter.
 */
package com.dx.cooperation.bean;

public class NewTokenModel {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public int Expire;
        public String Token;

        public String getToken() {
            return Token;
        }
    }
}
