/*
 * Orders "#" items after all others and otherwise by plain String comparison of pinyin, e.g.
 * "beijing" before "chongqing". Hot and located items are compared by pinyin as well.
 */
package com.garnoren.recruitment.View.city_selecet.util;

import com.garnoren.recruitment.View.city_selecet.model.CityItem;

import java.util.Comparator;

/**
 * 按拼音排序，非字母开头的排在最后
 */
public class CityPinyinComparator implements Comparator<CityItem> {
    @Override
    public int compare(CityItem a, CityItem b) {
        boolean aOther = "#".equals(a.getSection());
        boolean bOther = "#".equals(b.getSection());
        if (aOther != bOther) {
            return aOther ? 1 : -1;
        }
        return a.getPinyin().compareTo(b.getPinyin());
    }
}
