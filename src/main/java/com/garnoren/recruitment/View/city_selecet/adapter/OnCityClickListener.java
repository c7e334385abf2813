/*
 * Callbacks from CityListAdapter: either a picked city with its row or grid index, or a request to
 * locate.
 */
package com.garnoren.recruitment.View.city_selecet.adapter;

import com.garnoren.recruitment.View.city_selecet.model.CityItem;

/**
 * 城市列表的回调：选中城市，或需要（重新）定位
 */
public interface OnCityClickListener {
    void onCityClick(int position, CityItem city);

    void startLocation();
}
