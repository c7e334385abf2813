/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer no package registry serves:
 * a plain stand-in that keeps the state the app reads back and draws no map.
 */
package com.baidu.mapapi.utils.route;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the Baidu map app's transit route; without that app the start throws, as the callers expect. */
public class BaiduMapRoutePlan {
    public static void openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        if (option.startPoint == null || option.endPoint == null) {
            throw new IllegalArgumentException("start and end points are required");
        }
        Uri uri = Uri.parse("baidumap://map/direction?mode=transit&origin=latlng:" + option.startPoint.latitude + ","
                + option.startPoint.longitude + "|name:" + option.startName + "&destination=latlng:"
                + option.endPoint.latitude + "," + option.endPoint.longitude + "|name:" + option.endName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.baidu.BaiduMap");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new ActivityNotFoundException("the Baidu map app is not installed");
        }
        context.startActivity(intent);
    }

    public static void finish(Context context) {
    }
}
