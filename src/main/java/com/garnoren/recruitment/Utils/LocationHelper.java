/*
 * Wraps a Baidu LocationClient and forwards each fix to one LocationListener in two forms: the raw
 * location, then a city name with a CityListAdapter status code. The caller calls requestLocation
 * and then starts locationClient itself.
 */
package com.garnoren.recruitment.Utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.garnoren.recruitment.View.city_selecet.adapter.CityListAdapter;

/**
 * 定位帮助类：准备好定位客户端，定位结果交给监听者
 */
public class LocationHelper {
    public LocationClient locationClient;
    private LocationListener listener;
    /**
     * Guards requestLocation so repeated calls never register a second callback, which would
     * deliver each fix twice.
     */
    private boolean requested = false;

    public LocationHelper(Context context) {
        locationClient = new LocationClient(context);
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    /**
     * 在 locationClient.start() 之前调用：注册定位回调
     */
    public void requestLocation() {
        if (requested) {
            return;
        }
        requested = true;
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The listener is read when a fix arrives, so it may be set after requestLocation;
                // a fix that arrives with none set is dropped.
                if (listener != null) {
                    listener.onReceiveLocation(location);
                    // A fix counts only with non-zero longitude and latitude and a non-empty city;
                    // e.g. a city name with longitude 0 still reports FAILURE.
                    boolean located = location.getLongitude() != 0 && location.getLatitude() != 0 && location.getCity() != null && !location.getCity().isEmpty();
                    listener.onLocationUpdate(location.getCity(), located ? CityListAdapter.SUCCESS : CityListAdapter.FAILURE);
                }
            }
        });
    }

    public interface LocationListener {
        void onReceiveLocation(BDLocation location);

        /**
         * 定位完成后的城市名与状态（CityListAdapter.SUCCESS / FAILURE）
         */
        default void onLocationUpdate(String address, int status) {
        }
    }
}
