/*
 * Lets the user pick a city from a server-supplied list and returns the choice to the calling
 * activity as the "City" result extra. The activity shows a loading view and fetches the list with
 * a GET request. On success it converts the rows to CityItem objects, sorts them by pinyin,
 * prepends a located-city entry and a hot-city header, and only then builds the RecyclerView,
 * adapter, side index bar and search box. Typing filters the shared allCities list into
 * displayCities. Location callbacks and list clicks go through the adapter and may open
 * AddressPopup before the activity finishes.
 */
package com.garnoren.recruitment.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.garnoren.recruitment.Base.BaseActivity;
import com.garnoren.recruitment.Model.CityModel;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.Utils.Application;
import com.garnoren.recruitment.Utils.DiskCache;
import com.garnoren.recruitment.Utils.LocationHelper;
import com.garnoren.recruitment.Utils.NetworkRequests;
import com.garnoren.recruitment.Utils.StatusBarUtils;
import com.garnoren.recruitment.View.LoadingView;
import com.garnoren.recruitment.View.city_selecet.model.CityItem;
import com.garnoren.recruitment.View.city_selecet.model.HotCityItem;
import com.garnoren.recruitment.View.city_selecet.model.LocatedCityItem;
import com.garnoren.recruitment.View.city_selecet.adapter.CityListAdapter;
import com.garnoren.recruitment.View.city_selecet.adapter.OnCityClickListener;
import com.garnoren.recruitment.View.city_selecet.util.CityPinyinComparator;
import com.garnoren.recruitment.View.city_selecet.util.NavigationBarUtils;
import com.garnoren.recruitment.View.city_selecet.util.PinyinUtils;
import com.garnoren.recruitment.View.city_selecet.decoration.DividerItemDecoration1;
import com.garnoren.recruitment.View.city_selecet.decoration.SectionItemDecoration;
import com.garnoren.recruitment.View.city_selecet.view.SideIndexBar;
import com.garnoren.recruitment.popup.AddressPopup;
import com.garnoren.recruitment.http.ResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressActivity extends BaseActivity implements TextWatcher, View.OnClickListener, LocationHelper.LocationListener, OnCityClickListener, SideIndexBar.OnIndexTouchListener {


    /**
     * Adapter status for the located-city row; setCityList sets it first, then onReceiveLocation
     * replaces it with SUCCESS or FAILURE.
     */
    private int locationStatus;

    /**
     * Created only in startLocation, so it stays null unless that runs; onDestroy checks for null
     * before stopping the client.
     */
    LocationHelper locator;
    @BindView(R.id.cp_search_box)
    EditText mSearchBox;
    @BindView(R.id.cp_clear_all)
    ImageView mClearAllBtn;

    @BindView(R.id.cp_city_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.cp_overlay)
    TextView mOverlayTextView;
    @BindView(R.id.cp_side_index_bar)
    SideIndexBar mIndexBar;
    @BindView(R.id.cp_empty_view)
    LinearLayout mEmptyView;
    @BindView(R.id.root_view_rl)
    RelativeLayout root_view_rl;
    @BindView(R.id.loading_ll)
    LoadingView loading_ll;
    @BindView(R.id.content_rl)
    RelativeLayout content_rl;
    @BindView(R.id.icon_back_iv)
    ImageView icon_back_iv;

    private LinearLayoutManager layoutManager;
    private CityListAdapter cityAdapter;
    /**
     * Built in initView from the launch extras, or set to a placeholder in setCityList when those
     * extras were empty.
     */
    private LocatedCityItem locatedCity;
    /**
     * After setCityList, index 0 holds the located city and index 1 the hot-city header; sorted
     * cities follow.
     */
    private List<CityItem> allCities;//所有城市列表
    private List<CityItem> displayCities;//当前显示的城市列表
    /**
     * Kept apart from allCities and passed to the adapter as its own list; allCities holds only
     * the header entry for it.
     */
    private List<HotCityItem> hotCities;//热门城市列表

    private AddressPopup cityPopup;

    /**
     * The caller receives the pick in onActivityResult under request code 2. The "name" and "code"
     * extras are read back in initView.
     */
    public static void start(Activity activity, String name, String code) {
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("code", code);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.c_ffffff));
        StatusBarUtils.setLightMode(this, false);
        StatusBarUtils.setTranslucent(this);
        // The loading view stays up and the content stays hidden until the city request reports
        // back.
        loading_ll.setVisibility(View.VISIBLE);
        content_rl.setVisibility(View.GONE);
        // 定位城市
        String cityName = this.getIntent().getStringExtra("name");
        String cityCode = this.getIntent().getStringExtra("code");
        // Both extras must be non-null. If either one is empty, locatedCity stays null and
        // setCityList later puts in the placeholder.
        if (!cityName.isEmpty() && !cityCode.isEmpty()) {
            locatedCity = new LocatedCityItem(cityName, "定位城市", cityCode);
        }
        hotCities = new ArrayList<>();
        hotCities.add(new HotCityItem("北京市", "北京市", "101010100"));
        hotCities.add(new HotCityItem("上海市", "上海市", "101020100"));
        hotCities.add(new HotCityItem("广州市", "广东市", "101280101"));
        hotCities.add(new HotCityItem("深圳市", "广东市", "101010100"));
        hotCities.add(new HotCityItem("杭州市", "广东市", "101010100"));
        hotCities.add(new HotCityItem("南京市", "广东市", "101010100"));
        hotCities.add(new HotCityItem("成都市", "广东市", "101010100"));
        hotCities.add(new HotCityItem("武汉市", "广东市", "101010100"));
        hotCities.add(new HotCityItem("重庆市", "广东市", "101010100"));

        icon_back_iv.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The only query parameter is method=getCityList. The callback runs the whole list setup,
        // so nothing in the list works until it succeeds.
        Map<String, Object> city_map = new HashMap<>();
        city_map.put("method", "getCityList");
        NetworkRequests.sendGet(0, "http://api.jobs.example/Main/api/Home/Ajax.ashx", city_map, new ResponseCallback() {
            @Override
            public void onFailure(int index, String error, String response) {
                // On failure the content is revealed with no adapter attached, and the error text
                // is shown as a toast.
                loading_ll.setVisibility(View.GONE);
                content_rl.setVisibility(View.VISIBLE);
                AppHelper.showToast(error);

            }

            @Override
            public void onSuccess(int index, String response) {
                CityModel cityModel = JSON.parseObject(response, CityModel.class);
                List<CityModel.DataBean> list = cityModel.getData();
                // A null or empty data list leaves the loading view showing and the content
                // hidden.
                if (list != null && list.size() > 0) {
                    List<CityItem> cityList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        cityList.add(new CityItem(list.get(i).getS_name(), list.get(i).getId()));
                    }
                    // setCityList must run before initRecyclerView, because the adapter and
                    // section decoration are built from allCities.
                    setCityList(sortCities(cityList));
                    loading_ll.setVisibility(View.GONE);
                    content_rl.setVisibility(View.VISIBLE);
                    initRecyclerView();
                }
            }
        });
    }

    /**
     * Builds the list with the located city at 0, the hot-city header at 1, then the sorted
     * cities. locationStatus is LOCATING with the placeholder and SUCCESS with a passed-in city.
     */
    private void setCityList(List<CityItem> data) {
        if (locatedCity == null) {
            locatedCity = new LocatedCityItem("正在定位", "未知", "0");
            locationStatus = CityListAdapter.LOCATING;
        } else {
            locationStatus = CityListAdapter.SUCCESS;
        }

        allCities = new ArrayList<>();
        allCities.add(0, locatedCity);
        allCities.add(1, new HotCityItem("热门城市", "未知", "0"));
        allCities.addAll(data);
        // displayCities points at the same list object as allCities, not a copy. afterTextChanged
        // points it back there when the search box is cleared.
        displayCities = allCities;
    }

    public void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The section decoration is added at index 0 on purpose: afterTextChanged fetches it with
        // getItemDecorationAt(0) and casts it, so changing the order would break that cast.
        mRecyclerView.addItemDecoration(new SectionItemDecoration(this, allCities), 0);
        mRecyclerView.addItemDecoration(new DividerItemDecoration1(this), 1);
        cityAdapter = new CityListAdapter(this, allCities, hotCities, locationStatus);
        cityAdapter.setAutoLocate(true);
        cityAdapter.setOnCityClickListener(this);
        cityAdapter.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(cityAdapter);
        // The adapter is told when scrolling comes to rest; no work is done while the list is
        // still moving.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    cityAdapter.onScrollIdle();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
        mIndexBar.setNavigationBarHeight(NavigationBarUtils.getNavigationBarHeight(this));
        // Touching the index bar calls onIndexTouch, which scrolls the adapter to the touched
        // section.
        mIndexBar.setOverlayTextView(mOverlayTextView).setOnIndexTouchListener(this);
        mSearchBox.addTextChangedListener(this);
        mClearAllBtn.setOnClickListener(this);
    }

    @Override
    public void startLocation() {
        // The listener is set after the client has started, so nothing is handed to this activity
        // until setLocationListener runs.
        locator = new LocationHelper(this);
        locator.requestLocation();
        locator.locationClient.start();
        locator.setLocationListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locator != null) {
            locator.locationClient.stop();
        }
    }

    @Override
    public void onLocationUpdate(String address, int status) {
        // Uses the adapter built in initRecyclerView; only the address is passed on, and status is
        // not used.
        cityAdapter.updateLocatedCityName(address);
    }

    @Override
    public void onIndexTouch(String index, int position) {
        // Only the index label is used for scrolling; position is ignored.
        cityAdapter.scrollToSection(index);
    }

    public void updateLocatedCity(LocatedCityItem location, int state) {
        //当前定位城市
        cityAdapter.updateLocatedCity(location, state);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        // An empty keyword restores the full list and the index bar, hides the keyboard, and moves
        // focus to the root layout.
        if (TextUtils.isEmpty(keyword)) {
            mEmptyView.setVisibility(View.GONE);
            displayCities = allCities;
            ((SectionItemDecoration) mRecyclerView.getItemDecorationAt(0)).setData(displayCities);
            cityAdapter.updateData(displayCities);
            mClearAllBtn.setVisibility(View.GONE);
            mIndexBar.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            root_view_rl.requestFocus();
        } else {
            if (mClearAllBtn.getVisibility() == View.GONE) {
                mClearAllBtn.setVisibility(View.VISIBLE);
            }
            mIndexBar.setVisibility(View.GONE);
             List<CityItem> temp = new ArrayList<>();
            for (int i = 0; i < allCities.size(); i++) {
                // Matching is a plain, case-sensitive substring test on the name or the pinyin.
                // For example, "州" keeps every city whose name contains that character.
                if (allCities.get(i).getName().contains(keyword) || allCities.get(i).getPinyin().contains(keyword)) {
                    temp.add(allCities.get(i));
                }
            }

            displayCities = temp;
            ((SectionItemDecoration) mRecyclerView.getItemDecorationAt(0)).setData(displayCities);

            // When nothing matches, only the empty view is shown; the adapter is not given the
            // empty list.
            if (displayCities == null || displayCities.isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                cityAdapter.updateData(displayCities);
            }
        }
        // Each text change jumps back to the top, whether the list was filtered or restored.
        mRecyclerView.scrollToPosition(0);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cp_clear_all) {
            // Setting empty text fires afterTextChanged, which runs the restore branch.
            mSearchBox.setText("");
        } else if (id == R.id.icon_back_iv) {
            finish();
        }
    }

    /**
     * Changes the given list in place: each item gets its pinyin set from its name, the list is
     * sorted with CityPinyinComparator, and the same list object is returned.
     */
    public List<CityItem> sortCities(List<CityItem> allCities) {
        CityPinyinComparator mComparator = new CityPinyinComparator();
        for (int i = 0; i < allCities.size(); i++) {
            String pinyin = PinyinUtils.toPinyin(allCities.get(i).getName());
            allCities.get(i).setPinyin(pinyin);
        }
        Collections.sort(allCities, mComparator);
        return allCities;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        double longitude = bdLocation.getLongitude();
        double latitude = bdLocation.getLatitude();
        String locAddr = bdLocation.getCity();
        // A fix counts only when longitude and latitude are both nonzero and a city name is
        // present; otherwise the adapter is sent FAILURE.
        if (longitude != 0 && latitude != 0 && locAddr != null && !locAddr.isEmpty()) {
            // Coordinates are stored through AppHelper.formatNumber with argument 7 under
            // "LONGITUDE" and "LATITUDE", and the city name under "City", in the app-wide
            // DiskCache.
            DiskCache.getInstance(Application.getInstance()).put("LONGITUDE", AppHelper.formatNumber(longitude, 7));
            DiskCache.getInstance(Application.getInstance()).put("LATITUDE", AppHelper.formatNumber(latitude, 7));
            DiskCache.getInstance(Application.getInstance()).put("City", locAddr);
            locationStatus = CityListAdapter.SUCCESS;
            updateLocatedCity(new LocatedCityItem(locAddr, "", ""), locationStatus);
        } else {
            // On failure, null is passed together with status FAILURE.
            locationStatus = CityListAdapter.FAILURE;
            updateLocatedCity(null, locationStatus);
        }
    }

    @Override
    public void onCityClick(int position ,CityItem city) {
        // These four names open AddressPopup for a further pick instead of returning right away.
        // The keyboard is hidden first so it doesn't cover the popup.
        if (city.getName().equals("北京市") || city.getName().equals("上海市")||city.getName().equals("重庆市")||city.getName().equals("天津市")){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            showCityPopup(city.getName());
        }else {
            // Every other city clears DiskCache key "1", returns the name as the "City" extra with
            // RESULT_OK, and closes.
            DiskCache.getInstance(this).put("1", "");
            Intent intent = new Intent();
            intent.putExtra("City", city.getName());
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    /**
     * 显示弹窗
     */
    public void showCityPopup(String cityName) {
        // A pick in the popup dismisses it and then returns the same result and cache write as the
        // direct path in onCityClick.
        cityPopup = new AddressPopup(this, new AddressPopup.AddressSelectListener() {
            @Override
            public void onAddressSelected(String cityName) {
                cityPopup.dismiss();
                DiskCache.getInstance(AddressActivity.this).put("1", "");
                Intent intent = new Intent();
                intent.putExtra("City", cityName);
                setResult(RESULT_OK, intent);
                finish();
            }
        },cityName);
        // Puts the window alpha back to 1.0 on dismiss, whether the popup closed through a pick or
        // some other way.
        cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // Shown centered over the whole decor view.
        cityPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
