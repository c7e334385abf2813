/*
 * Lets the user pick a location on a Baidu map and hands it back to the caller as address,
 * latitude, longitude and title extras. initView sets up the map, then either shows the location
 * passed in the intent or reverse-geocodes the cached current position. Typing in the search box
 * queries a place-search web service and fills the list, and picking a list row or a map POI runs
 * reverseGeocode again. reverseGeocode and searchCity both end in showLocation, the only method
 * that writes the selected coordinates, title, address and marker. The confirm button returns
 * those fields with RESULT_OK, and the navigate button passes them to an installed map app.
 */
package com.garnoren.recruitment.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.garnoren.recruitment.Adapter.AddressSeleceAdapter;
import com.garnoren.recruitment.Base.BaseActivity;
import com.garnoren.recruitment.http.ResponseCallback;
import com.garnoren.recruitment.Model.CityCenterLocation;
import com.garnoren.recruitment.Model.LocationConvertAddressModel;
import com.garnoren.recruitment.Model.SeachAddressModel;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.DiskCache;
import com.garnoren.recruitment.Utils.NetworkRequests;
import com.garnoren.recruitment.Utils.StatusBarUtils;
import com.garnoren.recruitment.Utils.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own TextWatcher on address_et, so every edit of the search text starts a search.
 */
public class AddressSelcetActivity extends BaseActivity implements TextWatcher {
    MapStatus.Builder mapStatusBuilder;
    MapStatusUpdate mapStatusUpdate;
    BaiduMapOptions mapOptions;
    @BindView(R.id.map_view)
    MapView map_view;
    private BaiduMap baiduMap;
    private UiSettings uiSettings;
    /**
     * The single location marker; showLocation removes the previous one before adding a new one,
     * so at most one is on the map.
     */
    private Marker marker;
    private SuggestionSearch suggestionSearch;
    @BindView(R.id.address_tv)
    TextView address_tv;

    @BindView(R.id.address_et)
    EditText address_et;

    @BindView(R.id.selece_address_rv)
    RecyclerView selece_address_rv;
    /**
     * City name used as the search region; it is read from the DiskCache "City" entry in initView
     * and replaced by the city returned in onActivityResult.
     */
    private String city;
    /**
     * Backing list for the suggestion RecyclerView; the same instance is cleared and refilled,
     * then handed to adapter.setData.
     */
    private List<SeachAddressModel.DataBean> addressList;
    private AddressSeleceAdapter adapter;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.detail_address_tv)
    TextView detail_address_tv;
    private ACProgressFlower loadingDialog;
    @BindView(R.id.navagation_tv)
    TextView navagation_tv;
    /**
     * Coordinates of the current selection, written only by showLocation; searchAddress centers
     * its search on them, and confirm and navigation send them on.
     */
    private double longitude;
    private double latitude;
    @BindView(R.id.confirm_tv)
    TextView confirm_tv;
    /**
     * Title and comma-joined detail address of the current selection, written only by
     * showLocation; address keeps its commas, while the on-screen text is passed through
     * AppHelper.removeCommas.
     */
    private String title;
    private String address;
    @BindView(R.id.back_iv)
    ImageView back_iv;

    @Override
    protected int getLayoutId() {
        return R.layout.act_address_select;

    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setTransparent(this);
        // The dialog must exist before any showLocation or reverseGeocode call, because both paths
        // dismiss it.
        loadingDialog = createLoadingDialog();
        city = DiskCache.getInstance(this).get("City");
        // initMap must run before a location is shown, since showLocation and the POI listener
        // both use baiduMap.
        initMap();
        String title = getIntent().getStringExtra("title");
        String detailAddress = getIntent().getStringExtra("detailAddress");
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
        // A caller-supplied location is shown only when all four extras are present; if any is
        // null or empty, the cached position is reverse-geocoded instead, with the cached ADDRESS
        // as the title. lat and lng go through Double.parseDouble, so a non-numeric value throws
        // NumberFormatException.
        if (title == null || title.isEmpty() || detailAddress == null || detailAddress.isEmpty() || lat == null || lat.isEmpty() || lng == null || lng.isEmpty()) {
            loadingDialog.show();
            reverseGeocode(DiskCache.getInstance(this).get("LATITUDE"), DiskCache.getInstance(this).get("LONGITUDE"),
                    DiskCache.getInstance(this).get("ADDRESS"));
        }else {
            // showLocation takes longitude before latitude, the reverse of reverseGeocode's order.
            showLocation(Double.parseDouble(lng), Double.parseDouble(lat), detailAddress, title);
        }
        addressList = new ArrayList<>();
        selece_address_rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressSeleceAdapter(this, addressList);
        //地址列表点击事件
        adapter.setOnAddressSelectListener(new AddressSeleceAdapter.AddressSelectListener() {
            @Override
            public void onAddressSelected(String detail_address, String title, double lng, double lat) {
                // Clearing the text goes through onTextChanged, which already empties the list for
                // empty text; the explicit clear below does the same again.
                address_et.setText("");
                loadingDialog.show();
                addressList.clear();
                adapter.setData(addressList);
                // The picked row's detail address is passed as the title. A non-empty address
                // overrides the geocoder's recommended name, so the row's text stays as the title.
                reverseGeocode(String.valueOf(lat), String.valueOf(lng), detail_address);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null){
                    imm.hideSoftInputFromWindow(AddressSelcetActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        });
        selece_address_rv.setAdapter(adapter);
        // The watcher is attached only after the adapter exists, because onTextChanged uses both
        // addressList and adapter.
        address_et.addTextChangedListener(this);
        AppHelper.disableSpaceInput(address_et);
    }

    /**
     * Sets zoom level 18 and turns on the my-location layer. It also registers a click listener
     * that ignores plain map taps and reverse-geocodes a tapped POI, using the POI name as the
     * title.
     */
    public void initMap() {
        baiduMap = map_view.getMap();
        uiSettings = baiduMap.getUiSettings();
        mapOptions = new BaiduMapOptions();
        //禁用旋转手势
        mapOptions.rotateGesturesEnabled(false);
        mapStatusBuilder = new MapStatus.Builder();
        //设置缩放比例
        mapStatusBuilder.zoom(18f);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build()));
        //显示定位点
        baiduMap.setMyLocationEnabled(true);
        BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }

            //点击屏幕上的地理位置（如小区、学校等）
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                // Unlike the other callers, no loading dialog is shown here; reverseGeocode still
                // calls dismiss on it when it finishes.
                reverseGeocode(String.valueOf(mapPoi.getPosition().latitude), String.valueOf(mapPoi.getPosition().longitude), mapPoi.getName());
            }
        };
        baiduMap.setOnMapClickListener(mapClickListener);


    }

    /**
     * Records the selection, updates the two text views, swaps in a draggable marker at the point
     * and animates the camera there. reverseGeocode and searchCity end here, which is why this
     * method also closes the loading dialog.
     */
    public void showLocation(double longitude, double latitude, String detail_address, String title) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = title;
        this.address = detail_address;
        // This local copy is only for display; the field assigned above keeps the comma-joined
        // text that confirm returns.
        String address = AppHelper.removeCommas(detail_address, ",");
        title_tv.setText(title);
        detail_address_tv.setText(address);
        if (marker != null) {
            marker.remove();
        }
        loadingDialog.dismiss();
        //创建地图覆盖物（定位图标）
        LatLng point = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_location);
        MarkerOptions options = new MarkerOptions().position(point).draggable(true).icon(bitmap);
        //在地图上添加覆盖物，并将覆盖物与马克俄联系起来
        marker = (Marker) baiduMap.addOverlay(options);
        mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * 页面恢复时需要让地图也做一样的操作
     */
    @Override
    protected void onResume() {
        super.onResume();
        map_view.onResume();
    }

    @Override
    protected void onPause() {
        //页面暂停时，需要让地图也做一样的操作
        super.onPause();
        map_view.onPause();
    }

    /**
     * 页面销毁时，需及时关闭定位功能
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        map_view.onDestroy();
        // map_view is nulled after its own onDestroy, so nothing may use it after this point.
        map_view = null;
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
    }

    /**
     * One handler serves four views and picks its action by view ID.
     */
    @OnClick({R.id.address_ll, R.id.navagation_tv, R.id.confirm_tv, R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_ll:
                AddressActivity.start(this, "", "");
                break;
            case R.id.navagation_tv:
                navigateTo(title, latitude, longitude);
                break;
            case R.id.confirm_tv:
                // The caller receives address, lat, lng and title as String extras. These are the
                // keys initView reads, except that address takes the place of detailAddress.
                Intent intent = new Intent();
                intent.putExtra("address", address);
                intent.putExtra("lat", String.valueOf(latitude));
                intent.putExtra("lng", String.valueOf(longitude));
                intent.putExtra("title", title);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with RESULT_OK is handled, and the returned "City" extra is compared
        // with the cached city. For the cached city, the start location is restored exactly as in
        // initView. Any other city has its center looked up through searchCity with the default
        // keyword.
        if (resultCode == RESULT_OK && requestCode == 2) {
            String city = data.getStringExtra("City");
            if (city.equals(DiskCache.getInstance(this).get("City"))) {
                String title = getIntent().getStringExtra("title");
                String detailAddress = getIntent().getStringExtra("detailAddress");
                String lat = getIntent().getStringExtra("lat");
                String lng = getIntent().getStringExtra("lng");
                if (title == null || title.isEmpty() || detailAddress == null || detailAddress.isEmpty() || lat == null || lat.isEmpty() || lng == null || lng.isEmpty()) {
                    loadingDialog.show();
                    reverseGeocode(DiskCache.getInstance(this).get("LATITUDE"), DiskCache.getInstance(this).get("LONGITUDE"),
                            DiskCache.getInstance(this).get("ADDRESS"));
                }else {
                    showLocation(Double.parseDouble(lng), Double.parseDouble(lat), detailAddress, title);
                }
            } else {
                loadingDialog.show();
                searchCity(city, "");
            }
            // The label and field are updated after the lookup has started. searchCity takes the
            // city as a parameter, so this order does not change the query, and later
            // searchAddress calls use the new city.
            address_tv.setText(city);
            AddressSelcetActivity.this.city = city;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Looks up a point inside the given city with the place-search web service. An empty
     * city_center selects a fixed keyword. For example, searchCity("X", "") sends that keyword
     * with boundary "region(X,0)". Errors are shown as a toast and close the dialog.
     */
    public void searchCity(String city, String city_center) {
        Map<String, Object> params = new HashMap<>();
        if (city_center.isEmpty()) {
            params.put("keyword", "市政府");
        } else {
            params.put("keyword", city_center);
        }
        params.put("boundary", "region(" + city + ",0)");
        Log.d("获取详细地址", city_center + "," + city);
        params.put("key", "YOUR_MAP_API_KEY");
        NetworkRequests.sendGetStatus(0, "https://apis.map.qq.com/ws/place/v1/search", params, new ResponseCallback() {
            @Override
            public void onFailure(int index, String error, String response) {
                AppHelper.showToast(error);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int index, String response) {
                CityCenterLocation cityCenter = JSON.parseObject(response, CityCenterLocation.class);
                // Only the first hit is used; an empty or missing list changes nothing on the map
                // and only closes the dialog.
                if (cityCenter.getData() != null && cityCenter.getData().size() > 0) {
                    CityCenterLocation.DataBean dataBean = cityCenter.getData().get(0);
                    // showLocation below shows the hit with its own address. When reverseGeocode's
                    // callback runs, it calls showLocation again with the geocoded detail address
                    // and the hit's title, which replaces the marker.
                    reverseGeocode(String.valueOf(dataBean.getLocation().getLat()), String.valueOf(dataBean.getLocation().getLng()),
                            dataBean.getTitle());
                    showLocation(dataBean.getLocation().getLng(), dataBean.getLocation().getLat(), dataBean.getAddress(), dataBean.getTitle());
                } else {
                    loadingDialog.dismiss();
                }
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each non-empty edit sends a new search for the whole text; an empty box clears the list
     * without any request.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!s.toString().isEmpty()) {
            searchAddress(s.toString());
        } else {
            addressList.clear();
            adapter.setData(addressList);
        }
    }

    /**
     * Searches the typed keyword within the current city around the selected coordinates and lists
     * at most 20 hits. An empty or missing hit list, or any failure, leaves the previous rows
     * untouched.
     */
    public void searchAddress(String address) {
        //进行模糊查询 搜索
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", address);
        // For city X at 31.2, 121.5 the boundary becomes "region(X,31.2,121.5)".
        params.put("boundary", "region(" + city + "," + latitude + "," + longitude + ")");
        params.put("key", "YOUR_MAP_API_KEY");
        NetworkRequests.sendGetStatus(0, "https://apis.map.qq.com/ws/place/v1/search", params, new ResponseCallback() {
            @Override
            public void onSuccess(int index, String response) {
                CityCenterLocation cityCenter = JSON.parseObject(response, CityCenterLocation.class);
                if (cityCenter.getData() != null && cityCenter.getData().size() > 0) {
                    List<CityCenterLocation.DataBean> data = cityCenter.getData();
                    // The list is cleared only once a non-empty answer arrives, so the old rows
                    // stay visible until then.
                    addressList.clear();
                    for (int i = 0; i < data.size(); i++) {
                        CityCenterLocation.DataBean dataBean = data.get(i);
                        // Caps the list at 20 rows: with 25 hits, indices 0 to 19 are added and
                        // the loop stops at i == 20.
                        if (i == 20) {
                            break;
                        } else {
                            addressList.add(new SeachAddressModel.DataBean(dataBean.getTitle(), dataBean.getAddress(), dataBean.getLocation().getLng(), dataBean.getLocation().getLat()));
                        }
                    }
                    adapter.setData(addressList);
                }
            }

            @Override
            public void onFailure(int index, String error, String response) {
            }
        });
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Opens route planning from the cached current location to the given point in an installed map
     * app. It tries one app package first and the Baidu map app second; otherwise it only shows a
     * toast.
     */
    public void navigateTo(String end_address, double end_latitude, double end_longitude) {

        String current_address = DiskCache.getInstance(this).get("ADDRESS");
        // Without a cached ADDRESS, no app is opened.
        if (current_address == null || current_address.isEmpty()){
            AppHelper.showToast("没有获取到当前的定位信息");
            return;
        }

        if (AppHelper.isPackageInstalled(this, "com.autonavi.minimap")) {
            AppHelper.showToast("正在打开高德地图");
            // The start name is the cached address without its first character. The start
            // coordinates are the cached LATITUDE and LONGITUDE strings inserted as they are.
            String param = "amapuri://route/plan?sourceApplication=recruitapp" + "&slat=" +
                    DiskCache.getInstance(this).get("LATITUDE") + "&slon=" +
                    DiskCache.getInstance(this).get("LONGITUDE") + "&sname=" +
                    current_address.substring(1) + "&dlat=" + end_latitude + "&dlon=" +
                    end_longitude + "&dname=" + end_address + "&dev=0&t=0";
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage("com.autonavi.minimap");
            intent.setData(Uri.parse(param));
            startActivity(intent);
        } else if (AppHelper.isPackageInstalled(this, "com.baidu.BaiduMap")) {
            AppHelper.showToast("正在打开百度地图");
            // The cached coordinates are parsed as doubles here, so a missing or non-numeric cache
            // value throws before the route is built.
            LatLng start = new LatLng(Double.parseDouble(DiskCache.getInstance(this).get("LATITUDE")), Double.parseDouble(DiskCache.getInstance(this).get("LONGITUDE")));
            LatLng end = new LatLng(end_latitude, end_longitude);
            // Requests a transit route with the recommended bus strategy, trimming the start name
            // the same way as the first branch.
            RouteParaOption routeParaOption = new RouteParaOption().startPoint(start).endPoint(end).startName(current_address.substring(1)).endName(end_address).busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
            // Any exception from opening the app is printed and swallowed, so the user sees only
            // the toast shown above.
            try {
                BaiduMapRoutePlan.openBaiduMapTransitRoute(routeParaOption, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppHelper.showToast("请安装第三方地图导航");
        }
    }


    /**
     * Takes latitude, then longitude, as strings. An empty address makes the geocoder's
     * recommended name the title; otherwise address is used as the title. On failure, or an answer
     * without a result, only the dialog is closed.
     */
    public void reverseGeocode(String latitude, String longitude, String address) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", "YOUR_MAP_API_KEY");
        // The location parameter is written as "lat,lng", for example "31.2,121.5".
        params.put("location", latitude + "," + longitude);
        Log.d("经纬度","location,"+latitude+","+longitude);
        NetworkRequests.sendGetStatus(0, "https://apis.map.qq.com/ws/geocoder/v1/", params, new ResponseCallback() {
            @Override
            public void onSuccess(int index, String response) {
                Log.d("经纬度",response);
                LocationConvertAddressModel addressModel = JSON.parseObject(response, LocationConvertAddressModel.class);
                LocationConvertAddressModel.ResultBean result = addressModel.getResult();
                if (result != null) {
                    String detailAddress = "";
                    //判断是直辖市还是普通城市
                    if (result.getAddress_component().getProvince().equals(result.getAddress_component().getCity())) {
                        // Equal province and city mean the city is left out and the town title
                        // follows the district. For example, province "X", district "D", town "T"
                        // and number "N" give "X,D,T,N".
                        detailAddress = result.getAddress_component().getProvince() + "," + result.getAddress_component().getDistrict() + "," + result.getAddress_reference().getTown().getTitle() + "," + result.getAddress_component().getStreet_number();
                    } else {
                        String district = result.getAddress_component().getDistrict();
                        if (district.isEmpty()) {
                            //获取所属市下面的镇
                            district = result.getAddress_reference().getTown().getTitle();
                        }
                        // Joins four parts: province, city, district (or the town when the
                        // district is empty) and street number.
                        detailAddress = result.getAddress_component().getProvince() + "," + result.getAddress_component().getCity() + "," + district + "," + result.getAddress_component().getStreet_number();
                    }
                    Log.d("详细地区",detailAddress);
                    // Longitude is passed before latitude, matching showLocation's parameter
                    // order.
                    showLocation(result.getLocation().getLng(), result.getLocation().getLat(), detailAddress, address.isEmpty() ? result.getFormatted_addresses().getRecommend() : address);
                } else {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int index, String error, String response) {
                loadingDialog.dismiss();
            }
        });
    }



}
