/*
 * Plain data holder for one home-page activity entry: an image URL, a web address and an int flag,
 * all read and written through simple getters and setters. The no-argument constructor leaves both
 * strings null and the flag 0.
 */
package com.garnoren.recruitment.Model;

/**
 * 发送给首页的活动信息
 */

public class HomeActivityListData {

    private String c_imgurl;// 活动图片
    private String c_weburl;// 活动地址
    private int c_force;

    /**
     * Leaves every field at its default, so the setters must fill them before the getters return
     * anything but null or 0.
     */
    public HomeActivityListData() {
    }

    public HomeActivityListData(String c_imgurl, String c_weburl, int c_force) {
        this.c_imgurl = c_imgurl;
        this.c_weburl = c_weburl;
        this.c_force = c_force;
    }

    public String getC_imgurl() {
        return c_imgurl;
    }

    public void setC_imgurl(String c_imgurl) {
        this.c_imgurl = c_imgurl;
    }

    public String getC_weburl() {
        return c_weburl;
    }

    public void setC_weburl(String c_weburl) {
        this.c_weburl = c_weburl;
    }

    public int getC_force() {
        return c_force;

    }

    public void setC_force(int c_force) {
        this.c_force = c_force;
    }
}
