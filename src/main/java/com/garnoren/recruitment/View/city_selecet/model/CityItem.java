/*
 * Plain data item whose pinyin decides its group letter. Pinyin starts empty, so an item falls in
 * "#" until setPinyin is called.
 */
package com.garnoren.recruitment.View.city_selecet.model;

/**
 * 城市列表中的一项：名称、省份、编码和拼音
 */
public class CityItem {
    private String name;
    private String province;
    private String code;
    private String pinyin = "";

    public CityItem(String name, String code) {
        this(name, "", code);
    }

    public CityItem(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * 分组字母：拼音首字母大写，非字母归入 "#"
     */
    public String getSection() {
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        // e.g. "beijing" gives "B", while "123" or an empty pinyin gives "#".
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
