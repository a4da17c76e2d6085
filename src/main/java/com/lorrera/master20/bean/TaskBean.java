/*
 * Reply for a page of tasks. It holds page info with a count and items carrying id, name, dates,
 * sex, message, info, contact name and phone, domain, price and schedule. Only the schedule can
 * change after parsing.
 */
package com.lorrera.master20.bean;

import java.util.List;

public class TaskBean extends ParentBean<TaskBean.DataBean> {

    public static class DataBean {

        private PageInfo pageInfo;
        private List<TaskItemBean> list;

        public PageInfo getPageInfo() {
            return pageInfo;
        }

        public List<TaskItemBean> getList() {
            return list;
        }
    }

    public static class PageInfo {

        /**
         * The count is an int and is 0 when absent.
         */
        private int count;

        public int getCount() {
            return count;
        }
    }

    public static class TaskItemBean {

        private String JO_ID;
        private String JOS_NAME;
        private String JO_DATE;
        private String JO_CREATE_TIME;
        private String JO_SEX;
        private String JO_MESSAGE_3;
        private String JO_INFO;
        private String JO_PHONE;
        private String JO_NAME;
        private String JO_DOMAIN;
        /**
         * Price is a double and schedule an int. Both are 0 when the key is missing, which looks
         * the same as a real 0.
         */
        private double JO_PRICE;
        private int JO_SCHEDULE;

        public String getJO_ID() {
            return JO_ID;
        }

        public String getJOS_NAME() {
            return JOS_NAME;
        }

        public String getJO_DATE() {
            return JO_DATE;
        }

        public String getJO_CREATE_TIME() {
            return JO_CREATE_TIME;
        }

        public String getJO_SEX() {
            return JO_SEX;
        }

        public String getJO_MESSAGE_3() {
            return JO_MESSAGE_3;
        }

        public String getJO_INFO() {
            return JO_INFO;
        }

        public String getJO_PHONE() {
            return JO_PHONE;
        }

        public String getJO_NAME() {
            return JO_NAME;
        }

        public String getJO_DOMAIN() {
            return JO_DOMAIN;
        }

        public double getJO_PRICE() {
            return JO_PRICE;
        }

        public int getJO_SCHEDULE() {
            return JO_SCHEDULE;
        }

        /**
         * The only setter. It lets an item already in a list show a new schedule without fetching
         * it again.
         */
        public void setJO_SCHEDULE(int JO_SCHEDULE) {
            this.JO_SCHEDULE = JO_SCHEDULE;
        }
    }
}
