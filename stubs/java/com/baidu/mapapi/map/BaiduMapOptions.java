/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer no package registry serves:
 * a plain stand-in that keeps the state the app sets and draws no map.
 */
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    boolean scrollGestures = true;
    boolean rotateGestures = true;

    public BaiduMapOptions scrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        return this;
    }

    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
        return this;
    }
}
