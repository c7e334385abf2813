/*
 * Looks up the platform's navigation_bar_height dimension by name; getIdentifier returns 0 when
 * that dimension is absent, and the height then falls back to 0 px.
 */
package com.garnoren.recruitment.View.city_selecet.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 导航栏高度
 */
public class NavigationBarUtils {
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
