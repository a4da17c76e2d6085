/*
 * Reply shape for one day's figures: an int count and a double income, both 0 when missing.
 */
package com.lorrera.master20.bean;

public class DayInfoBean extends ParentBean<DayInfoBean.DataBean> {

    public static class DataBean {

        private int singularNum;
        private double dailyIncome;

        public int getSingularNum() {
            return singularNum;
        }

        public double getDailyIncome() {
            return dailyIncome;
        }
    }
}
