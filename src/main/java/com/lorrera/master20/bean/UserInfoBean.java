/*
 * Reply for the master's profile: an uploadImg value and a UserBean with head image, nickname,
 * name, id card, sex, area text and current address.
 */
package com.lorrera.master20.bean;

public class UserInfoBean extends ParentBean<UserInfoBean.DataBean> {

    public static class DataBean {

        private String uploadImg;
        /**
         * Named jprovider like the field in DataBean, but typed UserBean rather than Jprovider, so
         * the two are not interchangeable.
         */
        private UserBean jprovider;

        public String getUploadImg() {
            return uploadImg;
        }

        public UserBean getJprovider() {
            return jprovider;
        }
    }

    public static class UserBean {

        private String jpHeadImg;
        private String jpNickName;
        private String jpName;
        private String jpIdCard;
        private String jpSex;
        private String jpAreaText;
        private String jpCurrentAddress;

        public String getJpHeadImg() {
            return jpHeadImg;
        }

        /**
         * The only setter. The head image can be replaced in place, so the profile shows a new
         * picture without reparsing the reply.
         */
        public void setJpHeadImg(String jpHeadImg) {
            this.jpHeadImg = jpHeadImg;
        }

        public String getJpNickName() {
            return jpNickName;
        }

        public String getJpName() {
            return jpName;
        }

        public String getJpIdCard() {
            return jpIdCard;
        }

        public String getJpSex() {
            return jpSex;
        }

        public String getJpAreaText() {
            return jpAreaText;
        }

        public String getJpCurrentAddress() {
            return jpCurrentAddress;
        }
    }
}
