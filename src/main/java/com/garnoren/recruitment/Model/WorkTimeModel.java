/*
 * Holds a list of entries, each carrying one user_work_time String.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 本月工时（getUserWorkTime）
 */
public class WorkTimeModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as text, so summing or comparing hours needs parsing first; null when unset.
         */
        private String user_work_time;

        public String getUser_work_time() {
            return user_work_time;
        }

        public void setUser_work_time(String user_work_time) {
            this.user_work_time = user_work_time;
        }
    }
}
