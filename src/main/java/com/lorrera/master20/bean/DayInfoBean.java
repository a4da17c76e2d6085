package com.lorrera.master20.bean;

public class DayInfoBean {

    private MessageBean msg;
    private DataBean data;

    public MessageBean getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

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
