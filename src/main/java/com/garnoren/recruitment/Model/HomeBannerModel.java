/*
 * Holds banner entries, each an image string in banner_Img and a link string in s_link.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 首页轮播图（getBannerList）
 */
public class HomeBannerModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The mixed-case name banner_Img is kept as it stands; renaming it or its accessors
         * changes the property name that any name-based mapping sees.
         */
        private String banner_Img;
        private String s_link;

        public String getBanner_Img() {
            return banner_Img;
        }

        public void setBanner_Img(String banner_Img) {
            this.banner_Img = banner_Img;
        }

        public String getS_link() {
            return s_link;
        }

        public void setS_link(String s_link) {
            this.s_link = s_link;
        }
    }
}
