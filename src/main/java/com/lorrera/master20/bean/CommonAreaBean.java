/*
 * Reply shape with only data and no msg envelope. The data is a list of areas, each a name and a
 * code plus a checked flag that can be changed.
 */
package com.lorrera.master20.bean;

import java.io.Serializable;
import java.util.List;

public class CommonAreaBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AreaBean> list;

        public List<AreaBean> getList() {
            return list;
        }
    }

    /**
     * Serializable, so an area can be put into an Intent or Bundle. The checked flag is serialized
     * with it and keeps its current value.
     */
    public static class AreaBean implements Serializable {

        private String D_NAME;
        private String D_CODE;
        private boolean checked;

        public String getD_NAME() {
            return D_NAME;
        }

        public String getD_CODE() {
            return D_CODE;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
