/*
 * Reads and writes string settings in one private preferences file for the whole app. Every method
 * opens the file by the same name, so a value saved by one call is seen by the others.
 */
package com.garnoren.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储（SharedPreferences）
 */
public class PrefsUtils {
    private static final String PREFS_NAME = "garnoren_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取字符串，不存在时返回 ""
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void save(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        // Empties every key in this file, not just one.
        prefs(context).edit().clear().apply();
    }
}
