/*
 * Envelope whose data is the shared catch-all DataBean.
 */
package com.lorrera.master20.bean;

public class RootBean extends ParentBean<DataBean> {
}
