/*
 * Holds start image entries, each with an image string and a second url string.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 启动图（getApplicationStartImg）
 */
public class StartImageModel {
    /**
     * Null until setData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String app_start_Img;
        /**
         * The field is spelled app_atart_Img_url and its accessors follow that spelling, so any
         * lookup must use it exactly.
         */
        private String app_atart_Img_url;

        public String getApp_start_Img() {
            return app_start_Img;
        }

        public void setApp_start_Img(String app_start_Img) {
            this.app_start_Img = app_start_Img;
        }

        public String getApp_atart_Img_url() {
            return app_atart_Img_url;
        }

        public void setApp_atart_Img_url(String app_atart_Img_url) {
            this.app_atart_Img_url = app_atart_Img_url;
        }
    }
}
