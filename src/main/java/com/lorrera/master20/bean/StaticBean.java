/*
 * Process-wide static values for the master's id, name, city, wallet, profile and skill status.
 * Every field is null until some code assigns it, and all readers share the same value.
 */
package com.lorrera.master20.bean;

public class StaticBean {

    public static MemberInfo userConfig;
    public static String masterId;
    public static String masterName;
    public static String jpCity;
    public static String jcIdList;
    public static String serviceId;
    public static String count;
    public static String jwallet;
    public static String cashPay;
    public static String headPic;
    public static String yue;
    public static String jpStarScore;
    public static String skillModifyStatus;
}
