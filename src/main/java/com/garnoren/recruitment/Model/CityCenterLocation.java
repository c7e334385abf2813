/*
 * Holds place search results as a list of entries, each with a title, an address and a nested
 * LocationBean of latitude and longitude doubles.
 */
package com.garnoren.recruitment.Model;

import java.util.List;

/**
 * 地图地点搜索结果（place/v1/search）
 */
public class CityCenterLocation {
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
        private String title;
        private String address;
        /**
         * Null when never set, so reading coordinates needs a null check on getLocation first.
         */
        private LocationBean location;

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

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public static class LocationBean {
            /**
             * Doubles default to 0.0, so a LocationBean that was never filled reads as lat 0, lng
             * 0 instead of failing.
             */
            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }
        }
    }
}
