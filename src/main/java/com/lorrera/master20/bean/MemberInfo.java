/*
 * Member record with one id, M_ID. parseToBean builds it from JSON with a default Gson and returns
 * a new object rather than filling this one.
 */
package com.lorrera.master20.bean;

import com.google.gson.Gson;

public class MemberInfo {

    private String M_ID;

    public MemberInfo parseToBean(String json) {
        return new Gson().fromJson(json, MemberInfo.class);
    }

    public String getM_ID() {
        return M_ID;
    }
}
