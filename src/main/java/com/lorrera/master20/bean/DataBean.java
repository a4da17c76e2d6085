/*
 * Catch-all data payload wrapped by RootBean. One reply fills only the fields it carries and
 * leaves the rest null, 0 or empty. It mixes member, provider, wallet, income, audit and paging
 * values with order and class lists.
 */
package com.lorrera.master20.bean;

import java.util.List;

public class DataBean {

    private MemberInfo memberInfo;
    private Jprovider jprovider;
    /**
     * A list of class id strings, while jcId holds a single id.
     */
    private List<String> jcIdList;
    private String jcId;
    /**
     * Counts and money amounts arrive as strings, so callers must parse them and handle null.
     */
    private String count;
    private String jwallet;
    private String income;
    private String uploadImg;
    private String money;
    private String payinfo;
    /**
     * Defaults to 0 when absent, which looks the same as a 0 sent by the server.
     */
    private int auditStatus;
    private PageInfo pageInfo;
    private List<ListBean> list;
    private List<Jo> jolist;
    private Joffer joffer;

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public Jprovider getJprovider() {
        return jprovider;
    }

    public List<String> getJcIdList() {
        return jcIdList;
    }

    public String getJcId() {
        return jcId;
    }

    public String getCount() {
        return count;
    }

    public String getJwallet() {
        return jwallet;
    }

    public String getIncome() {
        return income;
    }

    public String getUploadImg() {
        return uploadImg;
    }

    public String getMoney() {
        return money;
    }

    public String getPayinfo() {
        return payinfo;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<Jo> getJolist() {
        return jolist;
    }

    public Joffer getJoffer() {
        return joffer;
    }

    public static class PageInfo {

        /**
         * The page total is a string such as "3". Parse it before comparing it with an int page
         * number.
         */
        private String totalPage;

        public String getTotalPage() {
            return totalPage;
        }
    }
}
