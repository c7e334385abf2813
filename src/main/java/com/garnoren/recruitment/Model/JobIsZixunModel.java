/*
 * Holds a list of entries, each carrying one code String.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 是否可以咨询（contactThe）：code 为 "0" 时不可咨询
 */
public class JobIsZixunModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A String, so compare it with equals, not ==; "0".equals(code) also copes with null.
         */
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
