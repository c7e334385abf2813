/*
 * Holds a list of entries, each with a code and a message String.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 打卡结果（Workclock）：code "1" 已打过卡，"2" 成功，"3" 失败
 */
public class SignInModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A String, so compare the codes with equals, e.g. "2".equals(code), which also returns
         * false on null.
         */
        private String code;
        /**
         * Null when unset.
         */
        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
