/*
 * Reply shape whose data holds one jshopbankcard object with two read-only message strings.
 */
package com.lorrera.master20.bean;

public class AliInfoBean extends ParentBean<AliInfoBean.DataBean> {

    public static class DataBean {

        /**
         * Null when the reply data lacks this object, so check it before reading the messages.
         */
        private Jshopbankcard jshopbankcard;

        public Jshopbankcard getJshopbankcard() {
            return jshopbankcard;
        }
    }

    public static class Jshopbankcard {

        private String jsbcMessage1;
        private String jsbcMessage2;

        public String getJsbcMessage1() {
            return jsbcMessage1;
        }

        public String getJsbcMessage2() {
            return jsbcMessage2;
        }
    }
}
