/*
 * Holds a master's registration details in memory: identity, birth and contact data, image paths
 * and sex. The object is built in one step through a long positional constructor. Afterwards only
 * the password, jpCode, phone number and sex can change.
 */
package com.lorrera.master20.bean;

public class MasterBean {

    private String name;
    /**
     * Age is kept as a string, exactly as given.
     */
    private String age;
    private String pwd;
    private String jpCode;
    private String birthday;
    private String phoneNumber;
    private String cardNumber;
    private String national;
    private String conatoct;
    private String conatoctPhone;
    private String sex;
    private String img2;
    private String img3;
    private String img5;

    /**
     * All arguments are positional Strings, so a swapped pair still compiles and silently lands in
     * the wrong field. Sex is the last argument, although its field is declared after
     * conatoctPhone.
     */
    public MasterBean(String name, String age, String pwd, String jpCode, String birthday,
                      String phoneNumber, String cardNumber, String currentAddress, String homeAddress,
                      String national, String conatoct, String conatoctPhone, String img1,
                      String img2, String img3, String img4, String img5, String img6, String sex) {
        this.name = name;
        this.age = age;
        this.pwd = pwd;
        this.jpCode = jpCode;
        this.birthday = birthday;
        this.phoneNumber = phoneNumber;
        this.cardNumber = cardNumber;
        this.national = national;
        this.conatoct = conatoct;
        this.conatoctPhone = conatoctPhone;
        this.img2 = img2;
        this.img3 = img3;
        this.img5 = img5;
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * The four setters are the only mutators. Every other value stays as the constructor set it.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getJpCode() {
        return jpCode;
    }

    public void setJpCode(String jpCode) {
        this.jpCode = jpCode;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getNational() {
        return national;
    }

    public String getConatoct() {
        return conatoct;
    }

    public String getConatoctPhone() {
        return conatoctPhone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg5() {
        return img5;
    }
}
