/*
 * Holds one place suggestion per DataBean, with a title, an address, a longitude and a latitude;
 * the outer class has no fields and only serves as the enclosing name.
 */
package com.garnoren.recruitment.Model;

/**
 * 地点搜索建议
 */
public class SeachAddressModel {

    public static class DataBean {
        private String title;
        private String address;
        private double lng;
        private double lat;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        /**
         * The only constructor, so there is no no-argument form. lng comes before lat in the
         * argument order, so swapped arguments silently swap the coordinates.
         */
        public DataBean(String title, String address, double lng, double lat) {
            this.title = title;
            this.address = address;
            this.lng = lng;
            this.lat = lat;
        }
    }
}
