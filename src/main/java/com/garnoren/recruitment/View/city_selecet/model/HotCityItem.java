/*
 * Groups every hot city under the fixed section "热门", which matches an entry of
 * SideIndexBar.INDEXES.
 */
package com.garnoren.recruitment.View.city_selecet.model;

/**
 * 热门城市
 */
public class HotCityItem extends CityItem {
    public HotCityItem(String name, String province, String code) {
        super(name, province, code);
    }

    @Override
    public String getSection() {
        return "热门";
    }
}
