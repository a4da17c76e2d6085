/*
 * Entry of DataBean's jolist: an id and a name, both read-only strings.
 */
package com.lorrera.master20.bean;

public class Jo {

    private String joId;
    private String josName;

    public String getJoId() {
        return joId;
    }

    public String getJosName() {
        return josName;
    }
}
