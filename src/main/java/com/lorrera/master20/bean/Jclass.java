/*
 * A class entry with an id, a name, a need flag and its list of ListOne items, all read-only.
 */
package com.lorrera.master20.bean;

import java.util.List;

public class Jclass {

    private String jcId;
    private String jcName;
    /**
     * false when absent.
     */
    private boolean isNeed;
    private List<ListOne> listone;

    public String getJcId() {
        return jcId;
    }

    public String getJcName() {
        return jcName;
    }

    public boolean isNeed() {
        return isNeed;
    }

    public List<ListOne> getListone() {
        return listone;
    }
}
