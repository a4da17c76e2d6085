/*
 * Read-only provider profile carried by DataBean: id, name, city, star score, head image and three
 * message strings.
 */
package com.lorrera.master20.bean;

public class Jprovider {

    private String jpId;
    private String jpName;
    private String jpCity;
    /**
     * The star score is a string, so parse it before doing arithmetic or comparisons.
     */
    private String jpStarScore;
    private String jpHeadImg;
    private String jpMessage1;
    private String jpMessage3;
    private String jpMessage4;

    public String getJpId() {
        return jpId;
    }

    public String getJpName() {
        return jpName;
    }

    public String getJpCity() {
        return jpCity;
    }

    public String getJpStarScore() {
        return jpStarScore;
    }

    public String getJpHeadImg() {
        return jpHeadImg;
    }

    public String getJpMessage1() {
        return jpMessage1;
    }

    public String getJpMessage3() {
        return jpMessage3;
    }

    public String getJpMessage4() {
        return jpMessage4;
    }
}
