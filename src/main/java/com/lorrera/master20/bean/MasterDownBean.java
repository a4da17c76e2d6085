/*
 * Reply shape listing downloadable versions. Each has an int version code and status, an update
 * title and message, two more text fields and a download URL.
 */
package com.lorrera.master20.bean;

import java.util.List;

public class MasterDownBean extends ParentBean<MasterDownBean.DataBean> {

    public static class DataBean {

        /**
         * The field name matches the key spelled masterDowloadList. A reflective parser such as
         * Gson binds by that exact name, so renaming the field loses the data.
         */
        private List<MasterDowloadListBean> masterDowloadList;

        public List<MasterDowloadListBean> getMasterDowloadList() {
            return masterDowloadList;
        }

        public static class MasterDowloadListBean {

            /**
             * Version code and status are ints, so they compare numerically. Both are 0 when
             * absent.
             */
            private int versionCode;
            private int versionStatus;
            private String updateMessage;
            private String updateTitle;
            private String updateRight;
            private String updateLeft;
            private String dowloadUrl;

            public int getVersionCode() {
                return versionCode;
            }

            public int getVersionStatus() {
                return versionStatus;
            }

            public String getUpdateMessage() {
                return updateMessage;
            }

            public String getUpdateTitle() {
                return updateTitle;
            }

            public String getUpdateRight() {
                return updateRight;
            }

            public String getUpdateLeft() {
                return updateLeft;
            }

            public String getDowloadUrl() {
                return dowloadUrl;
            }
        }
    }
}
