/*
 * Income reply that holds only data, with no msg. The data is a result list of name, total price
 * and creation time, plus page info with a count.
 */
package com.lorrera.master20.bean;

import java.util.List;

public class MyIncomeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ResultListBean> resultList;
        private PageInfo pageInfo;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public PageInfo getPageInfo() {
            return pageInfo;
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

    public static class ResultListBean {

        private String josName;
        private double joTotalPrice;
        /**
         * Creation time is a long here, unlike the string times in other beans, so it must be
         * formatted before display.
         */
        private long joCreateTime;

        public String getJosName() {
            return josName;
        }

        public double getJoTotalPrice() {
            return joTotalPrice;
        }

        public long getJoCreateTime() {
            return joCreateTime;
        }
    }
}
