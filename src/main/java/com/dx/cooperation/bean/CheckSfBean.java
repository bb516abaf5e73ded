/*
 * Response model with a code, a message and a list of entries, each carrying a domain, ip, name,
 * id and type; only the entries implement Serializable.
 */
package com.dx.cooperation.bean;

import java.io.Serializable;
import java.util.List;

public class CheckSfBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }


    public static class DataBean implements Serializable {

        public String domain;
        public String ip;
        public String name;
        public int id;
        public int type;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
