/*
 * Reply whose data is a list of Jclass entries, each with its ListOne items.
 */
package com.lorrera.master20.bean;

import java.util.List;

public class ResponseBean extends ParentBean<ResponseBean.DataBean> {

    public static class DataBean {

        private List<Jclass> jclasslist;

        public List<Jclass> getJclasslist() {
            return jclasslist;
        }
    }
}
