/*
 * Response model describing an app release: version string, download URL, a force flag, a list of
 * change notes, creation time, device and test markers, plus per-service host strings and a system
 * API config. The data part and both nested beans implement Serializable, so the whole data tree
 * can be put in an Intent or Bundle; the outer response object is not Serializable.
 */
package com.dx.cooperation.bean;

import java.io.Serializable;
import java.util.List;

public class VersionUrlInfoBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    /**
     * Java serialization of this object succeeds only because the nested ApiHostBean and
     * SystemApiConfigBean are also Serializable.
     */
    public static class DataBean implements Serializable {

        public ApiHostBean apiHost;
        public String createTime;
        public int device;
        public String downloadUrl;
        public int id;
        public boolean isTest;
        public String name;
        public SystemApiConfigBean systemApiConfig;
        public String version;
        public boolean force;
        public List<String> fixInfo;

        public ApiHostBean getApiHost() {
            return apiHost;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public List<String> getFixInfo() {
            return fixInfo;
        }

        public SystemApiConfigBean getSystemApiConfig() {
            return systemApiConfig;
        }

        public String getVersion() {
            return version;
        }

        public boolean isForce() {
            return force;
        }

        /**
         * Maps each service key to a host string. Every key except plancount has a getter, so
         * plancount can only be read as a field.
         */
        public static class ApiHostBean implements Serializable {
            public String aq;
            public String device;
            public String eva;
            public String finance;
            public String fr;
            public String hrs;
            public String materials;
            public String mix;
            public String other;
            public String permission;
            public String plancount;
            public String proplans;
            public String user;

            public String getAq() {
                return aq;
            }

            public String getDevice() {
                return device;
            }

            public String getEva() {
                return eva;
            }

            public String getFinance() {
                return finance;
            }

            public String getFr() {
                return fr;
            }

            public String getHrs() {
                return hrs;
            }

            public String getMaterials() {
                return materials;
            }

            public String getMix() {
                return mix;
            }

            public String getOther() {
                return other;
            }

            public String getPermission() {
                return permission;
            }

            public String getProplans() {
                return proplans;
            }

            public String getUser() {
                return user;
            }
        }

        /**
         * Has the same fields as a CheckSfBean entry (domain, ip, name, id, type), but only domain
         * has a getter.
         */
        public static class SystemApiConfigBean implements Serializable {
            public String domain;
            public int id;
            public String ip;
            public String name;
            public int type;

            public String getDomain() {
                return domain;
            }
        }
    }
}
