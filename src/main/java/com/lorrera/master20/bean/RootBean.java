package com.lorrera.master20.bean;

public class RootBean {

    private MessageBean msg;
    private DataBean data;

    public MessageBean getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }
}
