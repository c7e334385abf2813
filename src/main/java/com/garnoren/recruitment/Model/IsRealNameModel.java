/*
 * Holds a list of entries, each carrying one idcord String that is null when unset.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 实名认证信息（checkIsBind）
 */
public class IsRealNameModel {
    /**
     * Returned as the same list object; an empty list means there is no entry to read.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String idcord;

        public String getIdcord() {
            return idcord;
        }

        public void setIdcord(String idcord) {
            this.idcord = idcord;
        }
    }
}
