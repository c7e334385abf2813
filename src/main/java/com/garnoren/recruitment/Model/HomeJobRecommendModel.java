/*
 * Holds a job recommendation response wrapped in a result object rather than a top-level data
 * list. ResultBean carries an int count beside a list of DataBean entries. Each entry has ud_id,
 * title, a double distance and a nested XBean holding job text fields and an int salary_id.
 * Callers walk result, then data, then each entry's x, and any step can be null.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 推荐职位（getJobRecommend），status 信封
 */
public class HomeJobRecommendModel {
    /**
     * Null until setResult; the data list lives one level down, on ResultBean.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Stored separately from data, so nothing here ties it to data.size(); it reads 0 when
         * unset.
         */
        private int count;
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String ud_id;
            private String title;
            /**
             * A double that reads 0.0 when unset, which looks the same as a real zero.
             */
            private double distance;
            /**
             * Null when unset; check it before calling its getters.
             */
            private XBean x;

            public String getUd_id() {
                return ud_id;
            }

            public void setUd_id(String ud_id) {
                this.ud_id = ud_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public XBean getX() {
                return x;
            }

            public void setX(XBean x) {
                this.x = x;
            }

            public static class XBean {
                private String job_title;
                /**
                 * job_price is a String, so any arithmetic needs parsing first.
                 */
                private String job_price;
                private String job_area;
                private String job_label;
                /**
                 * An int here, while RecommendOtherModel keeps salary_mode_id as a String, so the
                 * two cannot be compared without conversion.
                 */
                private int salary_id;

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

                public int getSalary_id() {
                    return salary_id;
                }

                public void setSalary_id(int salary_id) {
                    this.salary_id = salary_id;
                }
            }
        }
    }
}
