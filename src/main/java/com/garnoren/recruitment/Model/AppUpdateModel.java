/*
 * Holds a version-update response as a list of DataBean entries. Each entry has a version string,
 * an int flag, content text and a link, and the beans only carry data without checking it.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 版本更新信息（getApplicationVsresion）
 */
public class AppUpdateModel {
    /**
     * Null until setData is called; getData hands back this same list, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String verison_no;
        /**
         * An int, so it reads 0 when never set, and an absent value cannot be told from 0.
         */
        private int is_compel;
        private String up_content;
        private String up_link;

        public String getVerison_no() {
            return verison_no;
        }

        public void setVerison_no(String verison_no) {
            this.verison_no = verison_no;
        }

        public int getIs_compel() {
            return is_compel;
        }

        public void setIs_compel(int is_compel) {
            this.is_compel = is_compel;
        }

        public String getUp_content() {
            return up_content;
        }

        public void setUp_content(String up_content) {
            this.up_content = up_content;
        }

        public String getUp_link() {
            return up_link;
        }

        public void setUp_link(String up_link) {
            this.up_link = up_link;
        }
    }
}
