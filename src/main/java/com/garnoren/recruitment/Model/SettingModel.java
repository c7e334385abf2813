/*
 * Holds settings menu entries, each with a menu_name and a menu_url String.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 设置页菜单（getQiyeMenu / getPersonMenu）
 */
public class SettingModel {
    /**
     * Null until setData; an entry has no field telling which menu it came from.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String menu_name;
        /**
         * menu_url is a plain String and is not checked here.
         */
        private String menu_url;

        public String getMenu_name() {
            return menu_name;
        }

        public void setMenu_name(String menu_name) {
            this.menu_name = menu_name;
        }

        public String getMenu_url() {
            return menu_url;
        }

        public void setMenu_url(String menu_url) {
            this.menu_url = menu_url;
        }
    }
}
