/*
 * Reply shape for balance details. Each entry has an int state, a double amount and a
 * creation-time string.
 */
package com.lorrera.master20.bean;

import java.util.List;

public class MoneyDetailBean extends ParentBean<MoneyDetailBean.DataBean> {

    public static class DataBean {

        /**
         * The field and its key start with a lowercase j, while the getter is
         * getJBalanceDetailsList.
         */
        private List<JBalanceDetailsListBean> jBalanceDetailsList;

        public List<JBalanceDetailsListBean> getJBalanceDetailsList() {
            return jBalanceDetailsList;
        }

        public static class JBalanceDetailsListBean {

            private int JSWD_STATE;
            private double JSWD_MONEY;
            private String JSWD_CREATE_TIME;

            public int getJSWD_STATE() {
                return JSWD_STATE;
            }

            public double getJSWD_MONEY() {
                return JSWD_MONEY;
            }

            public String getJSWD_CREATE_TIME() {
                return JSWD_CREATE_TIME;
            }
        }
    }
}
