/*
 * Holds a list of entries, each with a code, message, signId and outTime, all Strings.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 报名结果（signUpJob）：code "0" 成功，"1" 未实名，"2" 已报名
 */
public class SignInResultModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Compare with equals: "0".equals(code) gives false for null, while code.equals("0")
         * throws NullPointerException.
         */
        private String code;
        private String message;
        /**
         * signId is a String id, null when unset.
         */
        private String signId;
        /**
         * outTime is text, so comparing it with times needs parsing first.
         */
        private String outTime;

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

        public String getSignId() {
            return signId;
        }

        public void setSignId(String signId) {
            this.signId = signId;
        }

        public String getOutTime() {
            return outTime;
        }

        public void setOutTime(String outTime) {
            this.outTime = outTime;
        }
    }
}
