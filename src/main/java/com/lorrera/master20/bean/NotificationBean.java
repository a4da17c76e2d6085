/*
 * Notification payload that moves between JSON and Android Parcels. parseToBean builds it from a
 * JSON string with Gson, and toString writes it back as JSON. writeToParcel and CREATOR copy all
 * thirteen fields for Intent and Bundle transport. The write order and the read order must stay
 * identical.
 */
package com.lorrera.master20.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class NotificationBean implements Parcelable {

    private String noticeTitle;
    private String noticeContent;
    private int type;
    private String title;
    private String joDate;
    private String currentTime;
    private String address;
    private String joInfo;
    private String joPrice;
    private String joId;
    private String joName;
    private String joPhone;
    private String sex;

    /**
     * Static, unlike MemberInfo's parseToBean. Gson returns null for a null or empty string and
     * throws on malformed JSON.
     */
    public static NotificationBean parseToBean(String json) {
        return new Gson().fromJson(json, NotificationBean.class);
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getJoDate() {
        return joDate;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getAddress() {
        return address;
    }

    public String getJoInfo() {
        return joInfo;
    }

    public String getJoPrice() {
        return joPrice;
    }

    public String getJoId() {
        return joId;
    }

    public String getJoName() {
        return joName;
    }

    public String getJoPhone() {
        return joPhone;
    }

    public String getSex() {
        return sex;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noticeTitle);
        dest.writeString(noticeContent);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(joDate);
        dest.writeString(currentTime);
        dest.writeString(address);
        dest.writeString(joInfo);
        dest.writeString(joPrice);
        dest.writeString(joId);
        dest.writeString(joName);
        dest.writeString(joPhone);
        dest.writeString(sex);
    }

    public static final Creator<NotificationBean> CREATOR = new Creator<NotificationBean>() {
        @Override
        public NotificationBean createFromParcel(Parcel in) {
            // Uses the implicit no-arg constructor, then reads the fields in exactly the order
            // writeToParcel wrote them.
            NotificationBean bean = new NotificationBean();
            bean.noticeTitle = in.readString();
            bean.noticeContent = in.readString();
            bean.type = in.readInt();
            bean.title = in.readString();
            bean.joDate = in.readString();
            bean.currentTime = in.readString();
            bean.address = in.readString();
            bean.joInfo = in.readString();
            bean.joPrice = in.readString();
            bean.joId = in.readString();
            bean.joName = in.readString();
            bean.joPhone = in.readString();
            bean.sex = in.readString();
            return bean;
        }

        @Override
        public NotificationBean[] newArray(int size) {
            // Array used by Parcel's array reads; its elements start as null.
            return new NotificationBean[size];
        }
    };
}
