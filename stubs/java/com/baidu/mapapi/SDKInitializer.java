/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer no package registry serves:
 * a plain stand-in that keeps the state the app sets and draws no map.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
