/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a location device no package registry
 * serves: the fix comes from the platform, LocationManager's last known location and Geocoder for
 * the city and description. With none, the location reads 0/0 and no city.
 */
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    /** Null while no city is known, as the SDK leaves it. */
    private String city;
    private String locationDescribe = "";

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setLocationDescribe(String describe) {
        this.locationDescribe = describe == null ? "" : describe;
    }
}
