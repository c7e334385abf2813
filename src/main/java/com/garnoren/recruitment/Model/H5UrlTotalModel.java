/*
 * Holds a list of id and search_url pairs; finding an entry by id is left to the caller, since
 * this class defines no lookup method.
 */
package com.garnoren.recruitment.Model;

import java.io.Serializable;
import java.util.List;

/**
 * H5 页面地址列表（goSearchPage），按 id 查找
 */
public class H5UrlTotalModel implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Also Serializable because the outer class holds a list of these; with no serialVersionUID
     * declared, changing the fields changes the computed one.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String search_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSearch_url() {
            return search_url;
        }

        public void setSearch_url(String search_url) {
            this.search_url = search_url;
        }
    }
}
