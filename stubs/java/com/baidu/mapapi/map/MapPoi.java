/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer no package registry serves:
 * a plain stand-in that keeps the state the app reads back and draws no map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
    private final String name;
    private final LatLng position;

    public MapPoi(String name, LatLng position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}
