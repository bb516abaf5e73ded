/*
 * Response model for a user's profile: a name, an encoded photo string, a typed menu list and an
 * untyped workMenu list. Each menu entry holds a name, a photo URL and a target URL. All fields
 * are public, and the getters return them unchanged.
 */
package com.dx.cooperation.bean;

import java.util.List;

public class MineInfoModel {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String name;
        public String photoEncode;
        public List<MenuBean> menu;
        /**
         * The element type is unspecified, so callers get raw objects.
         */
        public List<?> workMenu;

        public List<MenuBean> getMenu() {
            return menu;
        }

        public String getName() {
            return name;
        }

        public String getPhotoEncode() {
            return photoEncode;
        }

        public List<?> getWorkMenu() {
            return workMenu;
        }

        public static class MenuBean   {

            public String name;
            public String photoUrl;
            public String url;

            public String getName() {
                return name;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
