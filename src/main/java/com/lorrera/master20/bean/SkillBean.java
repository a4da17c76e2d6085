/*
 * Reply for a two-level skill tree. It holds categories with an id and a name, and each category
 * holds skill entries with an int id, a name and a mutable checked flag.
 */
package com.lorrera.master20.bean;

import java.util.List;

public class SkillBean extends ParentBean<SkillBean.DataBean> {

    public static class DataBean {

        private List<BigCategory> jclasslist;

        public List<BigCategory> getJclasslist() {
            return jclasslist;
        }
    }

    public static class BigCategory {

        private String jcId;
        private String jcName;
        private List<SkillDetailBean> listone;

        public String getJcId() {
            return jcId;
        }

        public String getJcName() {
            return jcName;
        }

        public List<SkillDetailBean> getListone() {
            return listone;
        }
    }

    public static class SkillDetailBean {

        /**
         * jsId is an int here but a String in ListOne, so ids from the two lists need conversion
         * before they can be compared.
         */
        private int jsId;
        private String jsName;
        /**
         * setChecked changes the flag in place, on the same list the reply returned.
         */
        private boolean checked;

        public int getJsId() {
            return jsId;
        }

        public String getJsName() {
            return jsName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
