/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer no package registry serves:
 * a plain stand-in that keeps the state the app sets and draws no map.
 */
package com.baidu.mapapi.map;

public class UiSettings {
    boolean allGestures = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }
}
