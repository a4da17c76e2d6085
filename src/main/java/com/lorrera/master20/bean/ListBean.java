/*
 * Read-only row of DataBean's list. It is Serializable, so a row can travel whole in an Intent or
 * Bundle.
 */
package com.lorrera.master20.bean;

import java.io.Serializable;

public class ListBean implements Serializable {

    private String JO_ID;
    private String JO_DATE;
    /**
     * There are two creation-time fields with almost the same key. Each is filled only from its
     * own exact key, and one that is absent stays null.
     */
    private String JO_CREATE_TIME;
    private String JO_CREATETIME;
    private String JO_SEX;
    private String JO_MESSAGE_3;
    private String JO_INFO;
    private String JC_NAME;
    private String JO_DOMAIN;
    /**
     * Price is a double and schedule an int, both 0 when absent.
     */
    private double JO_PRICE;
    private int JO_SCHEDULE;

    public String getJO_ID() {
        return JO_ID;
    }

    public String getJO_DATE() {
        return JO_DATE;
    }

    public String getJO_CREATE_TIME() {
        return JO_CREATE_TIME;
    }

    public String getJO_CREATETIME() {
        return JO_CREATETIME;
    }

    public String getJO_SEX() {
        return JO_SEX;
    }

    public String getJO_MESSAGE_3() {
        return JO_MESSAGE_3;
    }

    public String getJO_INFO() {
        return JO_INFO;
    }

    public String getJC_NAME() {
        return JC_NAME;
    }

    public String getJO_DOMAIN() {
        return JO_DOMAIN;
    }

    public double getJO_PRICE() {
        return JO_PRICE;
    }

    public int getJO_SCHEDULE() {
        return JO_SCHEDULE;
    }
}
