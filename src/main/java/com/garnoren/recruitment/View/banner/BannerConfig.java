/*
 * Style and indicator-position codes read by LiveBanner; any position other than LEFT or RIGHT is
 * centred.
 */
package com.garnoren.recruitment.View.banner;

/**
 * 轮播图的样式常量
 */
public class BannerConfig {
    /**
     * 圆点指示器
     */
    public static final int indicatorStyle = 1;
    /**
     * 指示器位置
     */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
