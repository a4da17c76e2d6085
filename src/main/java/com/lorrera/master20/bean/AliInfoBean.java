package com.lorrera.master20.bean;

public class AliInfoBean {

    private MessageBean msg;
    private DataBean data;

    public MessageBean getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private Jshopbankcard jshopbankcard;

        public Jshopbankcard getJshopbankcard() {
            return jshopbankcard;
        }
    }

    public static class Jshopbankcard {

        private String jsbcMessage1;
        private String jsbcMessage2;

        public String getJsbcMessage1() {
            return jsbcMessage1;
        }

        public String getJsbcMessage2() {
            return jsbcMessage2;
        }
    }
}
