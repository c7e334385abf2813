/*
 * Holds a login result as a list of entries, each with user id, username, token, phone, head image
 * string and identity, all as Strings.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 登录结果（login）：identity 为 "1" 是企业用户
 */
public class LoginModel {
    /**
     * Null until setData; reading the logged-in user means taking an entry from this list, which
     * needs a non-null, non-empty check.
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
         * userId uses camel case while the other fields use underscores; each name must match
         * exactly as written.
         */
        private String userId;
        private String username;
        private String user_token;
        private String user_phone;
        private String user_headImg;
        /**
         * A String, so identity checks must use equals; comparing Strings with == can fail even
         * when the text matches.
         */
        private String identity;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUser_token() {
            return user_token;
        }

        public void setUser_token(String user_token) {
            this.user_token = user_token;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getUser_headImg() {
            return user_headImg;
        }

        public void setUser_headImg(String user_headImg) {
            this.user_headImg = user_headImg;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }
    }
}
