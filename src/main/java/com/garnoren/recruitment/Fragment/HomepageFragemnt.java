/*
 * Builds a job-recruitment home screen: a banner carousel, a grid of job types and a paged list of
 * recommended jobs, all fetched as JSON over HTTP GET and parsed with fastjson. Location drives
 * the list: initView asks for location permission, the location callback caches longitude,
 * latitude and city in DiskCache, and loadRecommendJobs then reads those cached values. Two page
 * counters run side by side: page for the recommended feed and otherPage for a fallback "other
 * jobs" query. Once the recommended feed reports a zero count, hasMore turns false and later
 * load-mores go to loadOtherJobs, passing the ids already listed. The shared flags isRefresh and
 * hasMore decide whether each response replaces jobRecommendList or extends it.
 */
package com.garnoren.recruitment.Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.flyco.dialog.widget.NormalDialog;
import com.garnoren.recruitment.Activity.AddressActivity;
import com.garnoren.recruitment.Activity.H5PageActivity;
import com.garnoren.recruitment.Activity.QrScannerActivity;
import com.garnoren.recruitment.Adapter.BannerImageLoader;
import com.garnoren.recruitment.Adapter.HomeJobTypeAdapter;
import com.garnoren.recruitment.Adapter.HomeRecommendAdapter;
import com.garnoren.recruitment.Base.BaseFragment;
import com.garnoren.recruitment.Model.H5UrlTotalModel;
import com.garnoren.recruitment.Model.HomeBannerModel;
import com.garnoren.recruitment.Model.HomeJobRecommendModel;
import com.garnoren.recruitment.Model.JobTypeModel;
import com.garnoren.recruitment.Model.RecommendOtherModel;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.Application;
import com.garnoren.recruitment.Utils.DiskCache;
import com.garnoren.recruitment.Utils.LocationHelper;
import com.garnoren.recruitment.Utils.NetworkRequests;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.View.LoadingView;
import com.garnoren.recruitment.View.banner.BannerConfig;
import com.garnoren.recruitment.View.banner.LiveBanner;
import com.garnoren.recruitment.View.banner.trnsform.AccordionTransformer;
import com.garnoren.recruitment.http.ResponseCallback;
import com.google.zxing.integration.android.IntentIntegrator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers as the LocationHelper listener, so onReceiveLocation runs when a fix arrives. The
 * helper is created in initView, and its client is started only after the location permissions are
 * granted.
 */
public class HomepageFragemnt extends BaseFragment implements LocationHelper.LocationListener {
    @BindView(R.id.home_banner)
    LiveBanner home_banner;
    @BindView(R.id.job_type_rv)
    RecyclerView job_type_rv;
    @BindView(R.id.recommend_rv)
    RecyclerView recommend_rv;
    @BindView(R.id.loadmore_layout)
    SmartRefreshLayout loadmore_layout;
    @BindView(R.id.nodata_tv)
    TextView nodata_tv;
    @BindView(R.id.address_tv)
    TextView address_tv;
    @BindView(R.id.hod_serach_tv)
    TextView hod_serach_tv;
    @BindView(R.id.loading_ll)
    LoadingView loading_ll;


    private RxPermissions rxPermissions;
    private NormalDialog dialog;
    /**
     * Image URLs taken from the banner response. The list is cleared and refilled on each
     * successful banner load that returns at least one entry.
     */
    private List<String> bannerList = new ArrayList<>();
    private HomeRecommendAdapter recommendAdapter;
    private HomeJobTypeAdapter jobTypeAdapter;
    /**
     * The one list shared with recommendAdapter. Recommended jobs and converted "other" jobs both
     * end up here, and the ud_id values of its items are joined to form saveIdStr.
     */
    private List<HomeJobRecommendModel.ResultBean.DataBean> jobRecommendList;
    private List<JobTypeModel.DataBean> jobTypeList;
    /**
     * Set only by loadSearchUrl, from the entry whose id is 1. The search click handler
     * concatenates it as it stands.
     */
    private String searchUrl;
    /**
     * Both counters start at 1 and are reset to 1 by pull-to-refresh and changeCity. page advances
     * only while hasMore is true, and otherPage only after it is false.
     */
    private int page = 1;
    private int otherPage = 1;

    /**
     * Makes the city-mismatch check in onReceiveLocation run at most once per fragment instance,
     * however many fixes arrive.
     */
    private boolean addressChecked = false;
    /**
     * True means the next response replaces the list, false means it is appended. Load-more sets
     * it false; refresh and changeCity set it back to true. It starts true, so the first load
     * replaces.
     */
    private boolean isRefresh = true;
    /**
     * Turns false when the recommended feed returns a count of zero. From then on, load-more
     * queries loadOtherJobs instead of the next recommended page.
     */
    private boolean hasMore = true;

    LocationHelper locationHelper;

    /**
     * Returns a new fragment with an empty arguments bundle.
     */
    public static HomepageFragemnt newInstance() {
        Bundle bundle = new Bundle();
        HomepageFragemnt fragemnt = new HomepageFragemnt();
        fragemnt.setArguments(bundle);
        return fragemnt;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_page;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView(View mRoot) {
        super.initView(mRoot);
        loading_ll.setVisibility(View.VISIBLE);
        locationHelper = new LocationHelper(getActivity());
        locationHelper.setLocationListener(this);
        loadmore_layout.setEnableLoadMore(true);
        loadmore_layout.setRefreshHeader(new ClassicsHeader(getContext()));
        loadmore_layout.setRefreshFooter(new ClassicsFooter(getContext()));
        loadmore_layout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                if (hasMore) {
                    page++;
                    loadRecommendJobs(DiskCache.getInstance(Application.getInstance()).get("City"),
                            DiskCache.getInstance(Application.getInstance()).get("LONGITUDE"),
                            DiskCache.getInstance(Application.getInstance()).get("LATITUDE"));
                } else {
                    //继续获取推荐
                    String saveIdStr = "";
                    otherPage++;
                    // An empty list leaves saveIdStr as the empty string. The first id has no
                    // leading comma; each later id is prefixed with one.
                    for (int i = 0; i < jobRecommendList.size(); i++) {
                        if (i == 0) {
                            saveIdStr = jobRecommendList.get(i).getUd_id();
                        } else {
                            saveIdStr += "," + jobRecommendList.get(i).getUd_id();
                        }
                    }
                    loadOtherJobs(DiskCache.getInstance(Application.getInstance()).get("City"),saveIdStr);
                }
            }
        });
        loadmore_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restores the starting state: both pages go back to 1 and both flags to
                // true. initData then reloads the banner, the search URL and the job types. The
                // recommended list is reloaded using the city shown in address_tv, rather than the
                // cached City that load-more uses.
                page = 1;
                otherPage = 1;
                isRefresh = true;
                hasMore = true;
                initData();
                loadRecommendJobs(address_tv.getText().toString(),
                        DiskCache.getInstance(Application.getInstance()).get("LONGITUDE"),
                        DiskCache.getInstance(Application.getInstance()).get("LATITUDE"));
            }
        });
        initRecyclerViews();
        // Shows the saved city before any location fix arrives. onReceiveLocation compares this
        // label with the located city to decide whether to adopt it or offer a switch.
        if (DiskCache.getInstance(Application.getInstance()).get("City") != null && !DiskCache.getInstance(Application.getInstance()).get("City").isEmpty()) {
            address_tv.setText(DiskCache.getInstance(Application.getInstance()).get("City"));
        }
        // A single dialog, reused by every tap on a category that is not yet open.
        dialog = new NormalDialog(getContext());

        requestLocationPermission();
    }

    /**
     * 请求定位权限
     */
    public void requestLocationPermission() {
        // The instance is kept in a field because onJobTypeSelected reuses it to ask again when no
        // latitude is cached.
        rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onPermissionResult(aBoolean);
                    }

                    // When the permission is granted, location is requested and the client
                    // started; the results arrive in onReceiveLocation. When it is denied, only a
                    // toast is shown and no recommended load is started from here.
                    public void onPermissionResult(final Boolean granted) {
                        if (granted) {
                            locationHelper.requestLocation();
                            locationHelper.locationClient.start();
                        } else {
                            Toast.makeText(context, "获取附近职位列表需要开启定位权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        //获取banner数据
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "getBannerList");
        NetworkRequests.sendGet(0, "http://api.jobs.example/Main/api/Home/Ajax.ashx", map, new ResponseCallback() {
            @Override
            public void onFailure(int index, String error, String response) {
                finishRefresh();
                AppHelper.showToast(error);
            }

            @Override
            public void onSuccess(int index, String response) {
                // A missing or empty banner list leaves the current banner as it is. Only a
                // non-empty response rebuilds the carousel.
                HomeBannerModel bannerModel = JSON.parseObject(response, HomeBannerModel.class);
                final List<HomeBannerModel.DataBean> banners = bannerModel.getData();
                if (banners != null && banners.size() > 0) {
                    bannerList.clear();
                    for (int i = 0; i < banners.size(); i++) {
                        bannerList.add(banners.get(i).getBanner_Img());
                    }
                    // The carousel autoplays, switching every 3000 ms, with its indicator on the
                    // right.
                    home_banner.setAutoPlay(true)
                            .setImages(bannerList, new BannerImageLoader())
                            .setIndicatorGravity(BannerConfig.RIGHT)
                            .setBannerStyle(BannerConfig.indicatorStyle)
                            .setDelayTime(3000)
                            .start();
                    // The listener captures this response's banners list. A page position
                    // therefore maps to the s_link of the same entry whose image is shown there.
                    home_banner.setOnPageClickListener(new AccordionTransformer.PageClickListener() {
                        @Override
                        public void onPageClick(int position) {
                            openH5Page(banners.get(position).getS_link(), "", false);
                        }
                    });
                }
            }
        });
        loadSearchUrl();
        loadJobTypes();
    }

    /**
     * 加载搜索页Url
     */
    public void loadSearchUrl() {
        Map<String, Object> searchMap = new HashMap<String, Object>();
        searchMap.put("method", "goSearchPage");
        NetworkRequests.sendGet(0, "http://api.jobs.example/Main/api/Home/Ajax.ashx", searchMap, new ResponseCallback() {
            @Override
            public void onFailure(int index, String error, String response) {
                AppHelper.showToast(error);
            }

            @Override
            public void onSuccess(int index, String response) {
                H5UrlTotalModel h5UrlTotalModel = JSON.parseObject(response, H5UrlTotalModel.class);
                if (h5UrlTotalModel.getData() != null && h5UrlTotalModel.getData().size() > 0) {
                    List<H5UrlTotalModel.DataBean> h5UrlModels = h5UrlTotalModel.getData();
                    if (h5UrlModels != null && h5UrlModels.size() > 0) {
                        for (int i = 0; i < h5UrlModels.size(); i++) {
                            if (h5UrlModels.get(i).getId() == 1) {
                                searchUrl = h5UrlModels.get(i).getSearch_url();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载职位类型数据
     */
    public void loadJobTypes() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "getJobType");
        NetworkRequests.sendGet(0, "http://api.jobs.example/Main/api/Home/Ajax.ashx", map, new ResponseCallback() {
            @Override
            public void onFailure(int index, String error, String response) {
                finishRefresh();
                AppHelper.showToast(error);
            }

            @Override
            public void onSuccess(int index, String response) {
                JobTypeModel typeModel = JSON.parseObject(response, JobTypeModel.class);
                if (typeModel.getData() != null && typeModel.getData().size() > 0) {
                    jobTypeList.clear();
                    jobTypeList.addAll(typeModel.getData());
                    jobTypeAdapter.setData(jobTypeList);
                }
            }
        });
    }

    /**
     * 获取推荐职位
     */
    public void loadRecommendJobs(String city, String longitude, String latitude) {
        // Requests the current page of recommended jobs for the given city and coordinates. The
        // result is merged into jobRecommendList according to isRefresh, or falls back to
        // loadOtherJobs when the feed reports no results.
        if (city == null || city.isEmpty() ||
                longitude == null || longitude.isEmpty() ||
                latitude == null || latitude.isEmpty()) {
            // No location to ask with: the refresh, the load-more and the loading view end here.
            finishRefresh();
            finishLoadMore();
            loading_ll.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "getJobRecommend");
        map.put("cityName", city);
        map.put("lat", latitude);
        map.put("lng", longitude);
        map.put("page", page);
        map.put("is_recommend", "1");
        NetworkRequests.sendGetStatus(0, "http://api.jobs.example/Main/api/Home/Ajax.ashx", map, new ResponseCallback() {
            @Override
            public void onFailure(int index, String error, String response) {
                finishRefresh();
                finishLoadMore();
                loading_ll.setVisibility(View.GONE);
                recommend_rv.setVisibility(View.VISIBLE);
                if (jobRecommendList.size() > 0) {
                    nodata_tv.setVisibility(View.GONE);

                } else {
                    nodata_tv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int index, String response) {
                Log.d("获取推荐", response);
                loading_ll.setVisibility(View.GONE);
                recommend_rv.setVisibility(View.VISIBLE);
                finishRefresh();
                finishLoadMore();
                HomeJobRecommendModel jobRecommendModel = JSON.parseObject(response, HomeJobRecommendModel.class);
                // A positive count with isRefresh true replaces the list. With isRefresh false,
                // the page is appended only if it holds data. A count of zero or less sets hasMore
                // to false and continues in the else branch.
                if (jobRecommendModel.getResult().getCount() > 0) {
                    nodata_tv.setVisibility(View.GONE);
                    if (isRefresh) {
                        jobRecommendList.clear();
                        jobRecommendList.addAll(jobRecommendModel.getResult().getData());
                        recommendAdapter.setData(jobRecommendList);
                    } else {
                        if (jobRecommendModel.getResult().getData().size() > 0) {
                            //上拉加载获取到了数据
                            jobRecommendList.addAll(jobRecommendModel.getResult().getData());
                            recommendAdapter.setData(jobRecommendList);
                        }
                    }
                } else {
                    //已没有更多职位，去其他职位中获取
                    hasMore = false;
                    // Example: a refresh whose page 1 returns count 0 clears the list. saveIdStr
                    // is then "", and loadOtherJobs runs with otherPage 1. During a load-more, the
                    // items already shown are kept and their ids are passed on.
                    if (isRefresh) {
                        jobRecommendList.clear();
                        recommendAdapter.setData(jobRecommendList);
                    }
                    String saveIdStr = "";
                    for (int i = 0; i < jobRecommendList.size(); i++) {
                        if (i == 0) {
                            saveIdStr = jobRecommendList.get(i).getUd_id();
                        } else {
                            saveIdStr += "," + jobRecommendList.get(i).getUd_id();
                        }
                    }
                    // Uses the city this call was given, not the label or the cache.
                    loadOtherJobs(city,saveIdStr);
                }
            }
        });
    }

    /**
     * 获取其他职位列表
     */
    public void loadOtherJobs(String city, String saveIdStr) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "getOtherJson");
        map.put("cityName", city);
        map.put("page", otherPage);
        map.put("is_recommend", "1");
        map.put("saveIdStr", saveIdStr);
        Log.d("其他", saveIdStr);
        NetworkRequests.sendGet(0, "http://api.jobs.example/Main/api/User/Ajax.ashx", map, new ResponseCallback() {
            @Override
            public void onFailure(int index, String error, String response) {
                Log.d("其他", "" + response);
                finishRefresh();
                finishLoadMore();
                loading_ll.setVisibility(View.GONE);
                recommend_rv.setVisibility(View.VISIBLE);
                if (jobRecommendList.size() > 0) {
                    nodata_tv.setVisibility(View.GONE);
                } else {
                    nodata_tv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int index, String response) {
                Log.d("其他", response);
                loading_ll.setVisibility(View.GONE);
                recommend_rv.setVisibility(View.VISIBLE);
                finishRefresh();
                finishLoadMore();
                RecommendOtherModel otherModel = JSON.parseObject(response, RecommendOtherModel.class);
                List<RecommendOtherModel.DataBean> data = otherModel.getData();
                // Each "other" job is converted into the recommended item type so that one adapter
                // can show both. The numeric id becomes the string ud_id. Label, price, area and
                // title are copied into XBean, salary_mode_id is parsed to an int, and the title
                // is also set on the outer bean.
                if (data != null && data.size() > 0) {
                    List<HomeJobRecommendModel.ResultBean.DataBean> jobList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        RecommendOtherModel.DataBean dataBean = data.get(i);
                        HomeJobRecommendModel.ResultBean.DataBean homeDataBean = new HomeJobRecommendModel.ResultBean.DataBean();
                        homeDataBean.setUd_id(String.valueOf(dataBean.getId()));
                        HomeJobRecommendModel.ResultBean.DataBean.XBean xBean = new HomeJobRecommendModel.ResultBean.DataBean.XBean();
                        xBean.setJob_label(dataBean.getJob_label());
                        xBean.setJob_price(dataBean.getJob_price());
                        xBean.setJob_area(dataBean.getJob_area());
                        xBean.setJob_title(dataBean.getJob_title());
                        xBean.setSalary_id(Integer.parseInt(dataBean.getSalary_mode_id()));
                        homeDataBean.setX(xBean);
                        homeDataBean.setTitle(dataBean.getJob_title());
                        jobList.add(homeDataBean);
                    }
                    // When refreshing after hasMore turned false, the list is cleared before
                    // appending. Every other case appends to what is already shown.
                    if (isRefresh) {
                        if (!hasMore) {
                            jobRecommendList.clear();
                        }
                        jobRecommendList.addAll(jobList);
                        recommendAdapter.setData(jobRecommendList);
                    } else {
                        jobRecommendList.addAll(jobList);
                        recommendAdapter.setData(jobRecommendList);
                    }
                }
                // The no-data label reflects the whole list, not just this page. It is checked
                // even when this page was empty, so earlier items keep the label hidden.
                if (jobRecommendList.size() > 0) {
                    nodata_tv.setVisibility(View.GONE);
                } else {
                    nodata_tv.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 切换城市
     */
    public void changeCity(String city) {
        if (city.isEmpty() || address_tv.getText().toString().equals(city)) {
            return;
        }
        address_tv.setText(city);
        if(city.equals("东莞市")){
            DiskCache.getInstance(Application.getInstance()).put("LONGITUDE", AppHelper.formatNumber(113.91521163085939, 7));
            DiskCache.getInstance(Application.getInstance()).put("LATITUDE", AppHelper.formatNumber(22.93058513326226, 7));
        }else if(city.equals("深圳市")){
            DiskCache.getInstance(Application.getInstance()).put("LONGITUDE", AppHelper.formatNumber(113.88308, 7));
            DiskCache.getInstance(Application.getInstance()).put("LATITUDE", AppHelper.formatNumber(22.55329, 7));
        }
        DiskCache.getInstance(Application.getInstance()).put("City", city);
        hasMore = true;
        // 还原到最初化数据
        page = 1;
        otherPage = 1;
        isRefresh = true;
        loadRecommendJobs(DiskCache.getInstance(Application.getInstance()).get("City"),
                DiskCache.getInstance(Application.getInstance()).get("LONGITUDE"),
                DiskCache.getInstance(Application.getInstance()).get("LATITUDE"));

    }

    /**
     * 初始化适配器
     */
    public void initRecyclerViews() {
        // The list instances created here are handed to the adapters. Later setData calls pass
        // these same lists back, so the fields must not be reassigned elsewhere.
        jobRecommendList = new ArrayList<>();
        recommendAdapter = new HomeRecommendAdapter(getActivity(), jobRecommendList);
        recommend_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        recommend_rv.setAdapter(recommendAdapter);

        jobTypeList = new ArrayList<>();
        jobTypeAdapter = new HomeJobTypeAdapter(getContext(), jobTypeList);
        jobTypeAdapter.setOnJobTypeClickListener(new HomeJobTypeAdapter.JobTypeClickListener() {
            @Override
            public void onJobTypeClick() {
                // A one-button notice shown for categories that are not yet open.
                dialog.content("该类别暂未开放，敬请期待")
                        .btnTextColor(new int[]{getResources().getColor(R.color.colorAccent)}).btnNum(1).btnText(new String[]{"确定"})
                        .show();
            }

            @Override
            public void onJobTypeSelected(String typeId, String url) {
                if(DiskCache.getInstance(Application.getInstance()).get("LATITUDE") == null ||
                DiskCache.getInstance(Application.getInstance()).get("LATITUDE").isEmpty()){
                    rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    onPermissionResult(aBoolean);
                                }
                            });
                }else{
                    url += ("?typeId="+typeId+"&cityName="+address_tv.getText()+
                            "&lat="+ DiskCache.getInstance(Application.getInstance()).get("LATITUDE")+
                            "&lng="+ DiskCache.getInstance(Application.getInstance()).get("LONGITUDE"));
                    openH5Page(url, "", false);
                }
            }

            // Same start sequence as in requestLocationPermission. It also shows a "locating"
            // toast, because the user's tap is not acted on until a fix is cached.
            private void onPermissionResult(final Boolean granted) {
                if (granted) {
                    locationHelper.requestLocation();
                    locationHelper.locationClient.start();
                    Toast.makeText(context, "正在获取定位中...", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "需要获取定位权限才能获取附近职位", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Job types are laid out five per row.
        job_type_rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        job_type_rv.setAdapter(jobTypeAdapter);
    }

    /**
     * Both finish helpers are called from the success and failure paths of the list loads, so the
     * header or footer stops whichever of the two started the request.
     */
    private void finishRefresh() {
        loadmore_layout.finishRefresh();
    }

    private void finishLoadMore() {
        loadmore_layout.finishLoadMore();
    }

    @OnClick({R.id.address_ll, R.id.serach_tv, R.id.serach_ll, R.id.scan_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_ll:
                AddressActivity.start(getActivity(), "", "");
                break;
            case R.id.serach_tv:
            case R.id.serach_ll:
                openH5Page(searchUrl + "?cityName=" + DiskCache.getInstance(Application.getInstance()).get("City") +
                        "&lat=" + DiskCache.getInstance(Application.getInstance()).get("LATITUDE") +
                        "&lng=" + DiskCache.getInstance(Application.getInstance()).get("LONGITUDE"), "", false);
                break;
            case R.id.scan_tv:
                // 扫码结果由 MainActivity.onActivityResult 处理
                new IntentIntegrator(getActivity()).setCaptureActivity(QrScannerActivity.class).initiateScan();
                break;
        }
    }

    /**
     * Opens the in-app web page. IsUrl is always true from this fragment, and the title, pull-down
     * flag and URL come from the caller.
     */
    private void openH5Page(String url, String title, boolean canPullDown) {
        Intent intent = new Intent(getContext(), H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        locationHelper.locationClient.stop();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        final String city = location.getCity();
        String address = location.getLocationDescribe();
        if (longitude != 0.0 && latitude != 0.0 && city != null && !city.isEmpty()) {
            DiskCache.getInstance(Application.getInstance()).put("LONGITUDE", AppHelper.formatNumber(longitude, 7));
            DiskCache.getInstance(Application.getInstance()).put("LATITUDE", AppHelper.formatNumber(latitude, 7));
            DiskCache.getInstance(Application.getInstance()).put("ADDRESS", address);
            // An empty label adopts the located city outright. A different non-empty label
            // triggers the one-time check, and a matching label needs nothing.
            if (!address_tv.getText().toString().isEmpty()) {
                //如果所在城市与定位到的城市不一致
                if (!address_tv.getText().toString().equals(city)) {
                    if (!addressChecked) {
                        //如果本地并未保存 1（表示已做手动切换过城市）
                        String changeNum = DiskCache.getInstance(getContext()).get("1");
                        // The dialog is shown only when a value is stored under key "1" and that
                        // value is empty. Both dialog buttons store "1" under that key, which
                        // keeps this condition false on later fixes.
                        if (changeNum != null && changeNum.isEmpty()) {
                            showLocationHintDialog(city, longitude, latitude);
                        }
                        addressChecked = true;
                    }
                }
            } else {
                address_tv.setText(city);
                DiskCache.getInstance(Application.getInstance()).put("City", city);
            }
        }
        // Runs after every fix, valid or not, reading city and coordinates from the cache rather
        // than from the location object.
        loadRecommendJobs(DiskCache.getInstance(Application.getInstance()).get("City"),
                DiskCache.getInstance(Application.getInstance()).get("LONGITUDE"),
                DiskCache.getInstance(Application.getInstance()).get("LATITUDE"));
    }

    /**
     * 当选择城市和定位城市不一致时，弹框提示
     */
    private void showLocationHintDialog(final String cityName, final Double longitude, final Double latitude) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_city_hint, null);
        TextView locationTv = view.findViewById(R.id.location_tv);
        TextView convertTv = view.findViewById(R.id.convert_tv);
        TextView calcenTv = view.findViewById(R.id.calcen_tv);
        final AlertDialog cityDialog = new AlertDialog.Builder(getContext()).create();
        cityDialog.setView(view);
        cityDialog.show();
        locationTv.setText("定位到你在" + cityName);
        convertTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing "1" under key "1" stops onReceiveLocation from offering this dialog
                // again, just as the cancel button does.
                DiskCache.getInstance(getContext()).put("1", "1");
                address_tv.setText(cityName);
                DiskCache.getInstance(Application.getInstance()).put("LONGITUDE", AppHelper.formatNumber(longitude, 5));
                DiskCache.getInstance(Application.getInstance()).put("LATITUDE", AppHelper.formatNumber(latitude, 5));
                DiskCache.getInstance(Application.getInstance()).put("City", cityName);
                cityDialog.dismiss();
                loadRecommendJobs(DiskCache.getInstance(Application.getInstance()).get("City"),
                        DiskCache.getInstance(Application.getInstance()).get("LONGITUDE"),
                        DiskCache.getInstance(Application.getInstance()).get("LATITUDE"));
            }
        });
        calcenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //表示选择了不切换城市，再次定位回调不再执行
                DiskCache.getInstance(getContext()).put("1", "1");
                cityDialog.dismiss();
            }
        });
    }
}
