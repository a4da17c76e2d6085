/*
 * Generic reply envelope. Each subclass fixes D to its own data type, so getData returns that type
 * without casts.
 */
package com.lorrera.master20.bean;

/**
 * The envelope of the server's replies: {"msg":{"status":..,"desc":..},"data":{..}}.
 */
public class ParentBean<D> {

    private MessageBean msg;
    private D data;

    public MessageBean getMsg() {
        return msg;
    }

    public D getData() {
        return data;
    }
}
