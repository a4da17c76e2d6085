package com.lorrera.master20.bean;

import java.util.List;

public class ResponseBean {

    private MessageBean msg;
    private DataBean data;

    public MessageBean getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Jclass> jclasslist;

        public List<Jclass> getJclasslist() {
            return jclasslist;
        }
    }
}
