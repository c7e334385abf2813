/*
 * Sets status bar colour, translucency and icon contrast on an Activity's window. Each method
 * changes only the flags or colour it touches, so later calls can undo earlier ones; e.g.
 * setStatusBarColor clears the flag that setTranslucentStatus adds.
 */
package com.garnoren.recruitment.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garnoren.recruitment.R;

/**
 * 状态栏样式
 */
public class StatusBarUtils {

    /**
     * 默认样式：主题色状态栏
     */
    public static void setStatusBar(Activity activity) {
        setStatusBarColor(activity, activity.getResources().getColor(R.color.c_00c657));
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The colour set below only shows when the translucent flag is off and the window draws
        // system bar backgrounds, so both flag changes come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 半透明状态栏，内容延伸到状态栏下
     */
    public static void setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 保持当前状态栏颜色，加上半透明的效果
     */
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        int color = window.getStatusBarColor();
        // Keeps the RGB and replaces alpha with 0x99 (153 of 255, about 60%); e.g. 0xFF112233
        // becomes 0x99112233.
        window.setStatusBarColor(Color.argb(0x99, Color.red(color), Color.green(color), Color.blue(color)));
    }

    /**
     * 全透明状态栏
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // Lets content lay out under the status bar with stable insets, and the transparent colour
        // then lets that content show through.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    /**
     * dark 为 true 时状态栏文字为白色，false 时为深色
     */
    public static void setLightMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // Reading the flags first and then writing them back keeps the other visibility flags.
        // Clearing the light flag gives light icons and setting it gives dark ones.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
