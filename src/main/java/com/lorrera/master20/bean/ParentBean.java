package com.lorrera.master20.bean;

public class ParentBean {

    private MessageBean msg;

    public MessageBean getMsg() {
        return msg;
    }
}
