/*
 * Holds a list of entries, each with two int counts, signup_count and out_count.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 我的报名与离职数量（getSignAndOutCount）
 */
public class MyselfSignCountModel {
    /**
     * Null until setData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both counts are ints that default to 0, so a missing count reads as 0 rather than null.
         */
        private int signup_count;
        private int out_count;

        public int getSignup_count() {
            return signup_count;
        }

        public void setSignup_count(int signup_count) {
            this.signup_count = signup_count;
        }

        public int getOut_count() {
            return out_count;
        }

        public void setOut_count(int out_count) {
            this.out_count = out_count;
        }
    }
}
