/*
 * Holds user details as a list of entries with login name, username, head image, identity,
 * balance, enterlimits, idcord and comId, all kept as Strings.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 用户信息（getUserInfo）：identity 为 "1" 是企业用户
 */
public class UserDetailModel {
    /**
     * Null until setData; reading the user means taking an entry from this list, which needs a
     * non-null, non-empty check.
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
         * login_name and username are separate fields here, while LoginModel carries only
         * username.
         */
        private String login_name;
        private String username;
        private String user_headImg;
        /**
         * Compare with equals; LoginModel's entries carry the same identity field.
         */
        private String identity;
        /**
         * balance is a String, so any arithmetic needs parsing, and parsing a null or empty value
         * throws.
         */
        private String balance;
        private String enterlimits;
        private String idcord;
        /**
         * comId is kept as a String and is null when unset.
         */
        private String comId;

        public String getLogin_name() {
            return login_name;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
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

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getEnterlimits() {
            return enterlimits;
        }

        public void setEnterlimits(String enterlimits) {
            this.enterlimits = enterlimits;
        }

        public String getIdcord() {
            return idcord;
        }

        public void setIdcord(String idcord) {
            this.idcord = idcord;
        }

        public String getComId() {
            return comId;
        }

        public void setComId(String comId) {
            this.comId = comId;
        }
    }
}
