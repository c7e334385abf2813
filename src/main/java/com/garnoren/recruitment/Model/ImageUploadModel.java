/*
 * Holds an image upload result as a list whose entries each carry one user_headImg String.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 头像上传结果（modifUserHeadImg）
 */
public class ImageUploadModel {
    /**
     * Null until set, so reading the first entry needs a non-null, non-empty check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String user_headImg;

        public String getUser_headImg() {
            return user_headImg;
        }

        public void setUser_headImg(String user_headImg) {
            this.user_headImg = user_headImg;
        }
    }
}
