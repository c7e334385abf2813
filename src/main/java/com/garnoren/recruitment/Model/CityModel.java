/*
 * Holds a city list as entries pairing a String id with the s_name field; both are Strings, so an
 * unset one is null.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 城市列表（getCityList）
 */
public class CityModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id is a String, not a number, so compare it with equals.
         */
        private String id;
        private String s_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }
    }
}
