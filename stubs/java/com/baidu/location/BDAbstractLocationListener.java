/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a location device no package registry
 * serves: the fix comes from the platform, LocationManager's last known location and Geocoder for
 * the city and description. With none, the location reads 0/0 and no city.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
