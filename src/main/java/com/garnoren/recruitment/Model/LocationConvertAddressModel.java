/*
 * Holds a coordinate-to-address response wrapped in a result object. ResultBean groups four parts:
 * address components (province, city, district, street_number), an address reference holding a
 * town title, the location as two doubles, and formatted addresses with a recommend string. Every
 * nested object is null when never set. A read like
 * getResult().getAddress_reference().getTown().getTitle() therefore needs a null check at each
 * step.
 */
package com.garnoren.recruitment.Model;

/**
 * 坐标转地址（geocoder/v1），status 信封
 */
public class LocationConvertAddressModel {
    /**
     * Null until setResult; every other part of the response hangs below it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Null when unset; its four String fields are each null on their own, so a partial address
         * can come back.
         */
        private AddressComponentBean address_component;
        /**
         * Leads only to the town title, two levels down through TownBean.
         */
        private AddressReferenceBean address_reference;
        /**
         * Null when unset, and then lat and lng are not available at all, rather than reading as
         * 0.
         */
        private LocationBean location;
        /**
         * Null when unset; it holds only the recommend string.
         */
        private FormattedAddressesBean formatted_addresses;

        public AddressComponentBean getAddress_component() {
            return address_component;
        }

        public void setAddress_component(AddressComponentBean address_component) {
            this.address_component = address_component;
        }

        public AddressReferenceBean getAddress_reference() {
            return address_reference;
        }

        public void setAddress_reference(AddressReferenceBean address_reference) {
            this.address_reference = address_reference;
        }

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public FormattedAddressesBean getFormatted_addresses() {
            return formatted_addresses;
        }

        public void setFormatted_addresses(FormattedAddressesBean formatted_addresses) {
            this.formatted_addresses = formatted_addresses;
        }

        public static class AddressComponentBean {
            private String province;
            private String city;
            private String district;
            private String street_number;

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getStreet_number() {
                return street_number;
            }

            public void setStreet_number(String street_number) {
                this.street_number = street_number;
            }
        }

        public static class AddressReferenceBean {
            private TownBean town;

            public TownBean getTown() {
                return town;
            }

            public void setTown(TownBean town) {
                this.town = town;
            }

            /**
             * Nested inside AddressReferenceBean, so its full name is
             * LocationConvertAddressModel.ResultBean.AddressReferenceBean.TownBean.
             */
            public static class TownBean {
                private String title;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * A separate type from CityCenterLocation's LocationBean of the same shape, so the two
         * cannot be assigned to each other.
         */
        public static class LocationBean {
            /**
             * Doubles default to 0.0, so a LocationBean that exists but was never filled reads as
             * 0, 0.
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

        public static class FormattedAddressesBean {
            /**
             * Null when unset, so a display text built from it needs its own fallback.
             */
            private String recommend;

            public String getRecommend() {
                return recommend;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }
        }
    }
}
