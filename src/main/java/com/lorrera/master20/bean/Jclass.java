package com.lorrera.master20.bean;

import java.util.List;

public class Jclass {

    private String jcId;
    private String jcName;
    private List<ListOne> listone;

    public String getJcId() {
        return jcId;
    }

    public String getJcName() {
        return jcName;
    }

    public List<ListOne> getListone() {
        return listone;
    }
}
