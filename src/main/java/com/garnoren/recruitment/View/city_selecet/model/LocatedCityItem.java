/*
 * Groups the located city under the fixed section "定位", the first entry of SideIndexBar.INDEXES.
 */
package com.garnoren.recruitment.View.city_selecet.model;

/**
 * 定位城市
 */
public class LocatedCityItem extends CityItem {
    public LocatedCityItem(String name, String province, String code) {
        super(name, province, code);
    }

    @Override
    public String getSection() {
        return "定位";
    }
}
