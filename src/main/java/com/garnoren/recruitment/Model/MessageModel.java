/*
 * Holds user messages, each with a title, an add_time String and an int is_read flag.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 用户消息（getUserMessage）：is_read 为 0 是未读
 */
public class MessageModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        /**
         * add_time is kept as text, so ordering by it needs parsing first.
         */
        private String add_time;
        /**
         * An int that defaults to 0, so an entry whose flag was never set reads the same as one
         * set to 0.
         */
        private int is_read;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }
}
