/*
 * Reply for system messages: a list of entries, each with text and a long creation time.
 */
package com.lorrera.master20.bean;

import java.util.List;

public class SystemMsgBean extends ParentBean<SystemMsgBean.DataBean> {

    public static class DataBean {

        private List<SystemMsg> list;

        public List<SystemMsg> getList() {
            return list;
        }
    }

    public static class SystemMsg {

        /**
         * Because the fields are named mMessage and mCreateTime, the getters are getmMessage and
         * getmCreateTime, and the keys must match those names.
         */
        private String mMessage;
        private long mCreateTime;

        public String getmMessage() {
            return mMessage;
        }

        public long getmCreateTime() {
            return mCreateTime;
        }
    }
}
