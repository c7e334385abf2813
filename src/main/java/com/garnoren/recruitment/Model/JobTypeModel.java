/*
 * Holds job type entries, each with a String id, a name, an image string, a url string and an int
 * is_open flag.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 职位类型（getJobType）：is_open 为 1 时可进入
 */
public class JobTypeModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id is a String rather than a number; compare it with equals.
         */
        private String id;
        private String type_name;
        private String type_img;
        private String type_url;
        /**
         * An int that reads 0 when the value is never set, so a missing flag looks the same as 0
         * and is never treated as 1.
         */
        private int is_open;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getType_img() {
            return type_img;
        }

        public void setType_img(String type_img) {
            this.type_img = type_img;
        }

        public String getType_url() {
            return type_url;
        }

        public void setType_url(String type_url) {
            this.type_url = type_url;
        }

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }
    }
}
