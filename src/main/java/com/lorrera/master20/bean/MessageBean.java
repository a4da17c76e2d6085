/*
 * Status code and description, carried as msg by every ParentBean reply.
 */
package com.lorrera.master20.bean;

public class MessageBean {

    private int status;
    private String desc;

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
