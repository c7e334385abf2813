/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer no package registry serves:
 * a plain stand-in that keeps the state the app reads back and draws no map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final MapStatus status;
    private final LatLng centre;

    MapStatusUpdate(MapStatus status, LatLng centre) {
        this.status = status;
        this.centre = centre;
    }

    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            return new MapStatus(status.target != null ? status.target : current.target, status.zoom);
        }
        return new MapStatus(centre, current.zoom);
    }
}
