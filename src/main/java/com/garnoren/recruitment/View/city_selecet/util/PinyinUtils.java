/*
 * Turns each character of a string into lowercase toneless pinyin. A character takes its fixed
 * city reading if it has one, else the first pinyin4j reading, else the character itself.
 */
package com.garnoren.recruitment.View.city_selecet.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音（小写、无声调），其他字符原样保留
 */
public class PinyinUtils {
    /**
     * 城市名里的多音字按城市名的读音，而不是 pinyin4j 的第一个读音
     */
    private static final Map<Character, String> CITY_READINGS = new HashMap<>();

    static {
        CITY_READINGS.put('长', "chang"); // 长沙、长春、长治
        CITY_READINGS.put('重', "chong"); // 重庆
        CITY_READINGS.put('都', "du");    // 成都、昌都
        CITY_READINGS.put('厦', "xia");   // 厦门
        CITY_READINGS.put('蚌', "beng");  // 蚌埠
        CITY_READINGS.put('那', "na");    // 那曲
        CITY_READINGS.put('什', "shi");   // 喀什
    }

    public static String toPinyin(String text) {
        if (text == null) {
            // Null input gives an empty string, which CityItem files under "#".
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, e.g. lv rather than lü.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Checked before pinyin4j, so these characters always use the listed reading; e.g.
            // "重庆" becomes "chongqing".
            if (CITY_READINGS.containsKey(c)) {
                pinyin.append(CITY_READINGS.get(c));
                continue;
            }
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                readings = null;
            }
            // A character with no reading, or one whose lookup throws, is copied unchanged; e.g.
            // "A1" stays "A1", and upper case is not lowered.
            pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        return pinyin.toString();
    }
}
