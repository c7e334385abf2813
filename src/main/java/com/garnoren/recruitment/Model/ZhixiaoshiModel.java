/*
 * Holds a list of entries, each carrying only an s_name String, with no id field, unlike
 * CityModel.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 直辖市的区县（getZhiCityList）
 */
public class ZhixiaoshiModel {
    /**
     * Null until setData; the getter returns this same list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String s_name;

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }
    }
}
