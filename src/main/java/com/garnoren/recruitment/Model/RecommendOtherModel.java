/*
 * Holds a list of other job entries, each with an int id, title, price, area and label Strings,
 * and a salary_mode_id String.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 其他职位（getOtherJson）
 */
public class RecommendOtherModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int id here, while HomeJobRecommendModel's entries use a String ud_id, so ids from
         * the two lists differ in type.
         */
        private int id;
        private String job_title;
        /**
         * Price is text, so sorting or summing needs parsing first.
         */
        private String job_price;
        private String job_area;
        private String job_label;
        /**
         * A String, unlike HomeJobRecommendModel's int salary_id; compare it with equals, or parse
         * it before matching it against an int.
         */
        private String salary_mode_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getJob_title() {
            return job_title;
        }

        public void setJob_title(String job_title) {
            this.job_title = job_title;
        }

        public String getJob_price() {
            return job_price;
        }

        public void setJob_price(String job_price) {
            this.job_price = job_price;
        }

        public String getJob_area() {
            return job_area;
        }

        public void setJob_area(String job_area) {
            this.job_area = job_area;
        }

        public String getJob_label() {
            return job_label;
        }

        public void setJob_label(String job_label) {
            this.job_label = job_label;
        }

        public String getSalary_mode_id() {
            return salary_mode_id;
        }

        public void setSalary_mode_id(String salary_mode_id) {
            this.salary_mode_id = salary_mode_id;
        }
    }
}
