/*
 * Shows one job posting, loaded by the id passed to start(), and drives what a job seeker or an
 * enterprise user can do with it. initView wires the click handlers and fires asynchronous GET
 * requests: the H5 link list, the job detail and the consult status. The loadJobInfo callback
 * fills every view, the Baidu map preview and the sign-up count. For a seeker, signUp is followed
 * by showDatePicker, then updateInTime and showContactPopup, or by cancelSignup when no date is
 * picked. For an enterprise account, the same three buttons delete the job, take it down or put it
 * up, and each of these sets RESULT_OK and finishes. Callbacks share the jobDetail, signId,
 * outTime, selectedDate, canConsult and idCardNumber fields, so handlers that read jobDetail have
 * to cope with it being null before loadJobInfo succeeds.
 */
package com.garnoren.recruitment.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.Adapter.ImageAdapter;
import com.garnoren.recruitment.Base.BaseActivity;
import com.garnoren.recruitment.Model.DeleteJobModel;
import com.garnoren.recruitment.Model.H5UrlTotalModel;
import com.garnoren.recruitment.Model.IsRealNameModel;
import com.garnoren.recruitment.Model.JobCountModel;
import com.garnoren.recruitment.Model.JobDetailModel;
import com.garnoren.recruitment.Model.JobIsZixunModel;
import com.garnoren.recruitment.Model.SignInResultModel;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.Utils.Application;
import com.garnoren.recruitment.Utils.DiskCache;
import com.garnoren.recruitment.Utils.NetworkRequests;
import com.garnoren.recruitment.Utils.StatusBarUtils;
import com.garnoren.recruitment.http.ResponseCallback;
import com.garnoren.recruitment.popup.RegisterResultPopup;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名称: 职位详情页面
 */
public class RecruitmentDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.job_company_tv)
    TextView job_company_tv;

    @BindView(R.id.job_title_tv)
    TextView job_title_tv;

    @BindView(R.id.icon_1)
    ImageView icon_1;

    @BindView(R.id.icon1_text)
    TextView icon1_text;

    @BindView(R.id.icon2)
    ImageView icon2;

    @BindView(R.id.icon2_tv)
    TextView icon2_tv;

    @BindView(R.id.icon3)
    ImageView icon3;

    @BindView(R.id.icon3_tv)
    TextView icon3_tv;

    @BindView(R.id.job_price_tv)
    TextView job_price_tv;

    @BindView(R.id.address_tv)
    TextView address_tv;

    @BindView(R.id.job_type_tv)
    TextView job_type_tv;

    @BindView(R.id.nest_view)
    NestedScrollView nest_view;

    @BindView(R.id.back_iv)
    ImageView back_iv;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.company_discription_tv)
    TextView company_discription_tv;

    @BindView(R.id.salary_type_tv)
    TextView salary_type_tv;


    @BindView(R.id.salary_time_tv)
    TextView salary_time_tv;


    @BindView(R.id.accommodation_type_tv)
    TextView accommodation_type_tv;

    @BindView(R.id.job_post_tv)
    TextView job_post_tv;

    @BindView(R.id.job_claim_tv)
    TextView job_claim_tv;

    @BindView(R.id.area_quota_tv)
    TextView area_quota_tv;

    @BindView(R.id.age_limit_tv)
    TextView age_limit_tv;

    @BindView(R.id.male_female_ratio_tv)
    TextView male_female_ratio_tv;

    @BindView(R.id.work_schedule_tv)
    TextView work_schedule_tv;

    @BindView(R.id.working_environment_tv)
    TextView working_environment_tv;

    @BindView(R.id.medical_examination_tv)
    TextView medical_examination_tv;

    @BindView(R.id.insurance_fee_tv)
    TextView insurance_fee_tv;

    @BindView(R.id.onboarding_preparation_tv)
    TextView onboarding_preparation_tv;

    @BindView(R.id.about_resignation_tv)
    TextView about_resignation_tv;

    @BindView(R.id.sex_limit_tv)
    TextView sex_limit_tv;

    @BindView(R.id.target_address_tv)
    TextView target_address_tv;

    @BindView(R.id.other_discription_tv)
    TextView other_discription_tv;

    @BindView(R.id.bmapView)
    MapView bmapView;

    @BindView(R.id.sign_now_tv)
    TextView sign_now_tv;

    @BindView(R.id.registered_count_tv)
    TextView registered_count_tv;

    @BindView(R.id.advisory_ll)
    LinearLayout advisory_ll;

    @BindView(R.id.complaint_ll)
    LinearLayout complaint_ll;

    @BindView(R.id.share_ll)
    LinearLayout share_ll;


    @BindView(R.id.more_tv)
    TextView more_tv;

    @BindView(R.id.company_discription_layout)
    RelativeLayout company_discription_layout;

    @BindView(R.id.register_now_ll)
    LinearLayout register_now_ll;

    @BindView(R.id.bg_iv)
    ImageView bg_iv;

    @BindView(R.id.cahnge_bg_ll)
    LinearLayout cahnge_bg_ll;
    /**
     * Row holding the male/female ratio; loadJobInfo hides it when getSex_ratio is exactly "无" and
     * shows it otherwise.
     */
    @BindView(R.id.proportion)
    LinearLayout proportion;

    //实景图片
    @BindView(R.id.shijing_ll)
    LinearLayout shijing_ll;

    /**
     * Grid of scene photos, three per row, set up in initView; its adapter is only attached once
     * the job detail has a non-empty getStrsrc list.
     */
    @BindView(R.id.image_rv)
    RecyclerView image_rv;
    /**
     * Rebuilt on every successful loadJobInfo, so a reload after onActivityResult replaces the old
     * image list.
     */
    private ImageAdapter imageAdapter;


    /**
     * WeChat API handle created at construction with the application context; initView registers
     * the same app id before any share can run.
     */
    IWXAPI wxApi = WXAPIFactory.createWXAPI(Application.getInstance(), "YOUR_WECHAT_APP_ID", false);
    /**
     * Set only by loadConsultStatus: false when the server returns code "0", true for any other
     * code; it gates the phone dialog in the seeker branch of advisory_ll.
     */
    private boolean canConsult = false;
    /**
     * 公司简介展开状态
     */
    private boolean descriptionExpanded = false;
    /**
     * Raw data list from getJobInfo; the share handler reads its first entry directly rather than
     * jobDetail.
     */
    private List<JobDetailModel.DataBean> jobDataList;
    /**
     * First entry of jobDataList, or null until the first successful loadJobInfo; nearly every
     * click path and the sign-up chain read it.
     */
    private JobDetailModel.DataBean jobDetail;
    /**
     * Stays null if goSearchPage fails or returns nothing, in which case the real-name and
     * complaint links silently open no page.
     */
    List<H5UrlTotalModel.DataBean> h5UrlList;
    /**
     * Last count string returned by getSignCount; "0" until the first response.
     */
    private String signCount = "0";
    /**
     * Date picked in the picker as yyyy-MM-dd; empty means nothing was picked, which the picker's
     * dismiss listener treats as a reason to cancel the registration.
     */
    private String selectedDate = "";

    private TimePickerView timePicker;
    /**
     * Registration id returned by signUpJob with code "0"; sent by updateInTime and cancelSignup.
     */
    private String signId;
    /**
     * Earliest allowed date from signUpJob, parsed as yyyy-MM-dd by showDatePicker to bound the
     * picker.
     */
    private String outTime;
    private boolean hasMoreDescription = false;
    private BaiduMap baiduMap;
    private UiSettings uiSettings;
    /**
     * Result popup built fresh by each showContactPopup call.
     */
    private RegisterResultPopup contactPopup;
    /**
     * Id card number from checkIsBind; while it is still the initial empty string, seekers are
     * sent to real-name verification instead of sharing or opening the complaint page.
     */
    private String idCardNumber = "";

    /**
     * Launches this screen with request code 31, the same code onActivityResult listens for, so
     * the caller can refresh its list when delete, up or down ends with RESULT_OK.
     */
    public static void start(Activity activity, String jobId) {
        Intent intent = new Intent(activity, RecruitmentDetailActivity.class);
        intent.putExtra("jobId", jobId);
        activity.startActivityForResult(intent, 31);
    }

    /**
     * Read from the intent in initView and reused by every request; a missing extra leaves it
     * null.
     */
    private String jobId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recruitment_detail;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    /**
     * Runs once on creation. The WeChat registration and click wiring happen before any request is
     * sent, so responses always find the views ready.
     */
    @Override
    public void initView() {
        super.initView();
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        StatusBarUtils.setStatusBar(this);

        jobId = getIntent().getStringExtra("jobId");

        register_now_ll.setOnClickListener(this);
        complaint_ll.setOnClickListener(this);
        advisory_ll.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        company_discription_layout.setOnClickListener(this);
        share_ll.setOnClickListener(this);

        // Three-column grid for the scene photos filled in loadJobInfo.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        image_rv.setLayoutManager(gridLayoutManager);

        // The requests below run concurrently; responses may arrive in any order, which is why
        // later handlers null-check h5UrlList and jobDetail.
        loadH5Urls();

        loadJobInfo(jobId);
        // Consult status only matters for a logged-in user; onResume asks for it again along with
        // checkIsBind.
        if (AppHelper.isLoggedIn()) {
            loadConsultStatus();
        }
        // Enterprise accounts reuse the three bottom buttons: complaint_ll becomes delete,
        // advisory_ll take down and share_ll put up, as handled in onClick. The registered count
        // is hidden for them.
        if (AppHelper.isLoggedIn() && PrefsUtils.getString(this, "enterprise").equals("1")) {
            icon_1.setImageResource(R.mipmap.delete);
            icon1_text.setText("刪除");
            icon2.setImageResource(R.mipmap.off_shelf);
            icon2_tv.setText("下架");
            icon3.setImageResource(R.mipmap.put);
            icon3_tv.setText("上架");
            registered_count_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the list of H5 entry links once. onClick and signUp pick entries by id (5 for
     * real-name verification, 9 for the complaint page with the job id appended).
     */
    public void loadH5Urls() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "goSearchPage");
        NetworkRequests.sendGet(0, "http://api.jobsite.example/Main/api/Home/Ajax.ashx", params, new ResponseCallback() {

            @Override
            public void onFailure(int index, String error, String response) {
                AppHelper.showToast(error);
            }

            @Override
            public void onSuccess(int index, String response) {
                H5UrlTotalModel h5UrlTotalModel = JSON.parseObject(response, H5UrlTotalModel.class);
                List<H5UrlTotalModel.DataBean> h5DataList = h5UrlTotalModel.getData();
                // An empty or missing list keeps the previous h5UrlList, which is null on first
                // load.
                if (h5DataList == null || h5DataList.size() <= 0) {
                    return;
                }
                h5UrlList = h5DataList;
            }
        });
    }

    /**
     * Requests the job by id and renders it. A failure shows the error and closes the screen,
     * since nothing here can work without jobDetail. It is also called again from onActivityResult
     * after an edit page returns RESULT_OK.
     */
    public void loadJobInfo(String jobId) {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "getJobInfo");
        params.put("job_Id", jobId);
        Log.d("获取工作详情", jobId + "");
        NetworkRequests.sendGet(0, "http://api.jobsite.example/Main/api/Job/Ajax.ashx", params, new ResponseCallback() {
            @Override
            public void onFailure(int index, String error, String response) {
                AppHelper.showToast(error);
                finish();
            }

            @Override
            public void onSuccess(int index, String response) {
                Log.d("测试", response);
                JobDetailModel jobDetailModel = JSON.parseObject(response, JobDetailModel.class);
                jobDataList = jobDetailModel.getData();
                // An empty data list leaves every view untouched and skips the map and the count
                // request.
                if (jobDataList != null && jobDataList.size() > 0) {
                    jobDetail = jobDataList.get(0);
                    // Scene photos are a ';'-separated list of file names; each one is prefixed
                    // with getImglink to form a full URL.
                    if (jobDetail.getStrsrc() == null || jobDetail.getStrsrc().isEmpty()) {
                        shijing_ll.setVisibility(View.GONE);
                    } else {
                        shijing_ll.setVisibility(View.VISIBLE);
                        String imageNameList = jobDetail.getStrsrc();
                        // For example "a.jpg;b.jpg" gives two URLs, getImglink()+"a.jpg" and
                        // getImglink()+"b.jpg".
                        String[] imageNames = imageNameList.split(";");
                        if (imageNames.length <= 0) {
                            shijing_ll.setVisibility(View.GONE);
                        } else {
                            shijing_ll.setVisibility(View.VISIBLE);
                            List<String> imageUrls = new ArrayList<>();
                            for (int i = 0; i < imageNames.length; i++) {
                                imageUrls.add(jobDetail.getImglink() + imageNames[i]);
                            }
                            imageAdapter = new ImageAdapter(RecruitmentDetailActivity.this, imageUrls);
                            imageAdapter.setOnImageClickListener(new ImageAdapter.ImageClickListener() {
                                @Override
                                public void onImageClick(int position) {
                                    // Tapping a photo opens the full list at that position, so the
                                    // viewer can swipe through all of them.
                                    ImageActivity.start(RecruitmentDetailActivity.this, imageUrls, position);
                                }
                            });
                            image_rv.setAdapter(imageAdapter);
                        }

                    }
                    job_company_tv.setText(jobDetail.getCom_name());
                    job_title_tv.setText(jobDetail.getJob_title());
                    String salaryMode = "";
                    // Maps salary mode ids 1 to 4 to a unit suffix (month, day, hour, piece); any
                    // other id leaves the suffix empty. Price "5000" with mode "1" shows as
                    // "5000元/月". signUp repeats this same mapping.
                    if (jobDetail.getSalary_mode_id().equals("1")) {
                        salaryMode = "元/月";
                    } else if (jobDetail.getSalary_mode_id().equals("2")) {
                        salaryMode = "元/日";
                    } else if (jobDetail.getSalary_mode_id().equals("3")) {
                        salaryMode = "元/小时";
                    } else if (jobDetail.getSalary_mode_id().equals("4")) {
                        salaryMode = "元/件";
                    }
                    // Kept for the share title built in onClick.
                    salaryText = jobDetail.getJob_price() + salaryMode;
                    job_price_tv.setText(jobDetail.getJob_price() + salaryMode);
                    address_tv.setText(jobDetail.getS_name());
                    job_type_tv.setText(jobDetail.getJob_type_name());
                    company_discription_tv.setText(jobDetail.getCom_intro());
                    salary_type_tv.setText(jobDetail.getMode_name());
                    // "0" means paid the same day; any other value is shown as a day of the month,
                    // so "15" becomes "每月15号".
                    if (jobDetail.getSalary_giveout().equals("0")) {
                        salary_time_tv.setText("当日结薪");
                    } else {
                        salary_time_tv.setText("每月" + jobDetail.getSalary_giveout() + "号");
                    }
                    accommodation_type_tv.setText(jobDetail.getPut_condition());
                    job_post_tv.setText(jobDetail.getWork_post());
                    job_claim_tv.setText(jobDetail.getWork_ask());
                    // Only ids "1" and "2" produce text; another non-null value sets an empty
                    // string.
                    if (jobDetail.getArea_limited() != null) {
                        String area_limit = "";
                        if (jobDetail.getArea_limited().equals("1")) {
                            area_limit = "不限";
                        } else if (jobDetail.getArea_limited().equals("2")) {
                            area_limit = "回维藏彝已满员";
                        }
                        area_quota_tv.setText(area_limit);
                    }

                    String age_ask = jobDetail.getAge_ask();
                    // Age rule is two parts split on '|'. If either part contains "不限", the other
                    // part is shown alone; otherwise both are joined with ';'. For "18-40|不限" the
                    // first part lacks it and the second has it, so "18-40" is shown.
                    String[] age_strs = age_ask.split("\\|");
                    String age_text = "";
                    if (age_strs[0].contains("不限")) {
                        age_text = age_strs[1];
                    } else if (age_strs[1].contains("不限")) {
                        age_text = age_strs[0];
                    } else {
                        age_text = age_strs[0] + ";" + age_strs[1];
                    }
                    age_limit_tv.setText(age_text);
                    if (jobDetail.getSex_ratio().equals("无")) {
                        proportion.setVisibility(View.GONE);
                    } else {
                        proportion.setVisibility(View.VISIBLE);
                    }
                    male_female_ratio_tv.setText(jobDetail.getSex_ratio());
                    work_schedule_tv.setText(jobDetail.getRest_time());
                    working_environment_tv.setText(jobDetail.getWork_surr());
                    medical_examination_tv.setText(String.valueOf(jobDetail.getMedical_price()));
                    insurance_fee_tv.setText(String.valueOf(jobDetail.getInsurance_price()));
                    onboarding_preparation_tv.setText(jobDetail.getEntry_setout());
                    about_resignation_tv.setText(jobDetail.getAbout_leave());
                    sex_limit_tv.setText(jobDetail.getSex_yaoqiu());
                    target_address_tv.setText(jobDetail.getAddress());
                    // The leading spaces indent the text; an empty value shows as "无".
                    if (jobDetail.getOther_cont().isEmpty()) {
                        other_discription_tv.setText("       无");
                    } else {
                        other_discription_tv.setText("       " + jobDetail.getOther_cont());
                    }

                    // The action label depends on the role. Enterprise users see an update or
                    // modify label keyed on getJob_check 1, 2 or 0. Seekers and logged-out users
                    // see apply for invite type 1 and register for invite type 2.
                    if (AppHelper.isLoggedIn()) {
                        if (PrefsUtils.getString(RecruitmentDetailActivity.this, "enterprise").equals("1")) {
                            if (jobDetail.getJob_check().equals("1")) {
                                sign_now_tv.setText("更新职位");
                            } else if (jobDetail.getJob_check().equals("2")) {
                                sign_now_tv.setText("修改职位");
                            } else if (jobDetail.getJob_check().equals("0")) {
                                sign_now_tv.setText("修改职位");
                            }
                        } else {
                            if (jobDetail.getInvite_typeId() == 1) {
                                sign_now_tv.setText("立即申请");
                            } else if (jobDetail.getInvite_typeId() == 2) {
                                sign_now_tv.setText("立即报名");
                            }
                        }
                    } else {
                        if (jobDetail.getInvite_typeId() == 1) {
                            sign_now_tv.setText("立即申请");
                        } else if (jobDetail.getInvite_typeId() == 2) {
                            sign_now_tv.setText("立即报名");
                        }
                    }

                    // Argument order matters: showMap takes the longitude as its second argument
                    // and the latitude as its third.
                    showMap(jobDetail.getAddress(), jobDetail.getLng(), jobDetail.getLat());
                    // Called here, not from initView, so the count request can include the job's
                    // invite_typeId.
                    loadSignCount();
                }

            }
        });
    }


    /**
     * Fetches how many people have signed up. invite_typeId is sent only once jobDetail exists;
     * the result updates signCount and the count label.
     */
    public void loadSignCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "getSignCount");
        params.put("job_Id", jobId);
        if (jobDetail != null) {
            params.put("invite_typeId", jobDetail.getInvite_typeId());
        }
        NetworkRequests.sendGet(0, "http://api.jobsite.example/Main/api/Job/Ajax.ashx", params, new ResponseCallback() {

            @Override
            public void onFailure(int index, String error, String response) {
                AppHelper.showToast(error);
            }

            @Override
            public void onSuccess(int index, String response) {
                JobCountModel jobCountModel = JSON.parseObject(response, JobCountModel.class);
                List<JobCountModel.DataBean> jobCountList = jobCountModel.getData();
                if (jobCountList == null || jobCountList.size() <= 0) {
                    return;
                }
                signCount = jobCountList.get(0).getCount();
                registered_count_tv.setText(jobCountList.get(0).getCount() + "人已报名");
            }
        });
    }


    /**
     * Registers the logged-in seeker for this job. saveMoney carries the same price and unit text
     * the page shows, and invite_typeId is added when jobDetail is known. The reply code picks the
     * next step.
     */
    public void signUp() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "signUpJob");
        params.put("job_Id", jobId);
        if (jobDetail != null) {
            String salaryMode = "";
            if (jobDetail.getSalary_mode_id().equals("1")) {
                salaryMode = "元/月";
            } else if (jobDetail.getSalary_mode_id().equals("2")) {
                salaryMode = "元/日";
            } else if (jobDetail.getSalary_mode_id().equals("3")) {
                salaryMode = "元/小时";
            } else if (jobDetail.getSalary_mode_id().equals("4")) {
                salaryMode = "元/件";
            }
            params.put("saveMoney", jobDetail.getJob_price() + salaryMode);
            Log.d("signNow", jobId + "," + jobDetail.getJob_price() + salaryMode);
        }
        // The stored UserToken is sent as userId here and in the other user-bound requests.
        params.put("userId", PrefsUtils.getString(RecruitmentDetailActivity.this, "UserToken"));
        if (jobDetail != null) {
            params.put("invite_typeId", jobDetail.getInvite_typeId());
        }
        NetworkRequests.sendGet(0, "http://api.jobsite.example/Main/api/Job/Ajax.ashx", params, new ResponseCallback() {

            @Override
            public void onFailure(int index, String error, String response) {
                AppHelper.showToast(error);
            }

            @Override
            public void onSuccess(int index, String response) {
                Log.d("咨询", "报名:" + response);
                SignInResultModel signInResultModel = JSON.parseObject(response, SignInResultModel.class);
                List<SignInResultModel.DataBean> signInList = signInResultModel.getData();
                if (signInList == null || signInList.size() <= 0) {
                    return;
                }
                SignInResultModel.DataBean signInData = signInList.get(0);
                // Code "0" means registered: store signId and outTime, refresh the count and
                // consult status, then ask for a date. Code "1" means real-name verification is
                // required. Code "2" shows the server message and refreshes the count. Any other
                // code does nothing.
                if (signInData.getCode().equals("0")) {
                    signId = signInData.getSignId();
                    outTime = signInData.getOutTime();
                    loadSignCount();
                    loadConsultStatus();
                    showDatePicker();
                } else if (signInData.getCode().equals("1")) {
                    AppHelper.showToast("请先实名认证");
                    // Opens every H5 entry whose id is 5, the verification page.
                    if (h5UrlList != null && h5UrlList.size() > 0) {
                        for (int i = 0; i < h5UrlList.size(); i++) {
                            if (h5UrlList.get(i).getId() == 5) {
                                openH5Page(h5UrlList.get(i).getSearch_url(), "", false);
                            }
                        }
                    }
                } else if (signInData.getCode().equals("2")) {
                    AppHelper.showToast(signInData.getMessage());
                    loadSignCount();
                }


            }
        });
    }


    /**
     * Centers a static Baidu map preview on the job location at zoom 18. jingdu receives getLng
     * and weidu receives getLat, so the LatLng is built as (weidu, jingdu). A tap on the map hands
     * routing to an installed navigation app.
     */
    public void showMap(String address, String jingdu, String weidu) {
        // Looked up again because onDestroy nulls the field; both coordinate strings must parse as
        // doubles or this throws.
        bmapView = findViewById(R.id.bmapView);
        LatLng markerPoint = new LatLng(Double.parseDouble(weidu), Double.parseDouble(jingdu));
        baiduMap = bmapView.getMap();
        uiSettings = baiduMap.getUiSettings();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        bmapView.showScaleControl(false);
        // Pan and zoom gestures are switched off through UiSettings, so the map only changes
        // through the code below.
        uiSettings.setAllGesturesEnabled(false);

        // 设置地图状态
        MapStatus.Builder builder = new MapStatus.Builder();
        // The zoom is set first with setMapStatus, then the center is animated, so both end up
        // applied.
        builder.zoom(18.0f);
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
        baiduMapOptions.scrollGesturesEnabled(true);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build())); //改变地图状态
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(markerPoint);
        bmapView.showZoomControls(false);
        baiduMap.animateMapStatus(mapStatusUpdate);
        // Hides the map view's second child when it is an image or zoom control, which removes
        // on-screen map chrome without touching the map itself.
        View child = bmapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // 点击地图时打开第三方地图导航到职位地址
                String currentAddress = DiskCache.getInstance(RecruitmentDetailActivity.this).get("ADDRESS");
                if (currentAddress != null && !currentAddress.isEmpty()) {
                    // The first app tried is found by package name and opened through a route-plan
                    // URI with start and destination coordinates. The Baidu Map app is the
                    // fallback, and a toast is shown when neither is installed.
                    if (AppHelper.isPackageInstalled(RecruitmentDetailActivity.this, "com.autonavi.minimap")) {
                        AppHelper.showToast("正在打开高德地图");
                        // substring(1) drops the first character of the cached address before it
                        // is used as the start name, here and in the Baidu route below.
                        String uri = "amapuri://route/plan?sourceApplication=maxuslife&slat=" +
                                DiskCache.getInstance(RecruitmentDetailActivity.this).get("LATITUDE") + "&slon=" + DiskCache.getInstance(RecruitmentDetailActivity.this).get("LONGITUDE") + "&sname=" +
                                currentAddress.substring(1) + "&dlat=" + weidu + "&dlon=" + jingdu + "&dname=" + address + "&dev=0&t=0";
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage("com.autonavi.minimap");
                        intent.setData(Uri.parse(uri));
                        startActivity(intent);
                    } else if (AppHelper.isPackageInstalled(RecruitmentDetailActivity.this, "com.baidu.BaiduMap")) {
                        AppHelper.showToast("正在打开百度地图");
                        LatLng ll = new LatLng(Double.parseDouble(DiskCache.getInstance(RecruitmentDetailActivity.this).get("LATITUDE")),
                                Double.parseDouble(DiskCache.getInstance(RecruitmentDetailActivity.this).get("LONGITUDE")));
                        LatLng llEnd = new LatLng(Double.parseDouble(weidu), Double.parseDouble(jingdu));
                        RouteParaOption para = new RouteParaOption()
                                .startPoint(ll)
                                .endPoint(llEnd)
                                .startName(currentAddress.substring(1)).endName(address)
                                .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
                        // Failures opening the transit route are only printed, so the tap fails
                        // quietly.
                        try {
                            BaiduMapRoutePlan.openBaiduMapTransitRoute(para, RecruitmentDetailActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppHelper.showToast("请安装第三方地图导航");
                    }
                } else {
                    AppHelper.showToast("没有获取到当前的定位信息");
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        };
        baiduMap.setOnMapClickListener(listener);


    }

    /**
     * The MapView must follow the activity lifecycle; the null check covers the state after
     * onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (bmapView != null) {
            bmapView.onPause();
        }
    }

    /**
     * Coming back from the H5 verification page or another screen, this refreshes the consult
     * state and the real-name id number for logged-in users.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bmapView != null) {
            bmapView.onResume();
        }
        if (AppHelper.isLoggedIn()) {
            loadConsultStatus();
            checkIsBind();
        }
    }

    /**
     * Releases the map and clears the field so the lifecycle hooks skip it afterwards;
     * BaiduMapRoutePlan.finish releases route-plan state bound to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bmapView != null) {
            bmapView.onDestroy();
            bmapView = null;
        }
        BaiduMapRoutePlan.finish(this);
    }

    /**
     * One handler for all clickable views. Each branch first sends logged-out users to login, then
     * splits on the stored enterprise flag, since the same buttons mean different actions per
     * role.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_now_ll:
                // The action proceeds only when AppHelper.isNewClick accepts this view id;
                // otherwise the click is dropped.
                if (!AppHelper.isNewClick(R.id.register_now_ll)) {
                    break;
                }
                if (!AppHelper.isLoggedIn()) {
                    Intent intent = new Intent(RecruitmentDetailActivity.this, LoginNewActivity.class);
                    intent.putExtra("jumpMain", true);
                    startActivity(intent);
                } else {
                    // Here only "0" counts as a personal account, so any other flag value takes
                    // the enterprise path, while the other branches test for "1".
                    if (PrefsUtils.getString(Application.getInstance(), "enterprise").equals("0")) {//个人
                        signUp();
                    } else {
                        if (jobDetail != null) {
                            // Approved (1) and rejected (2) jobs both show the same confirm
                            // dialog, which opens the post-job page for this job and its type id.
                            // Pending jobs (0) only get a toast.
                            if (jobDetail.getJob_check().equals("1")) {
                                new AlertDialog.Builder(RecruitmentDetailActivity.this).setTitle("修改职位").setMessage("更新或修改后需要重新审核，是否需要进行更新和修改?").setIcon(R.mipmap.logo)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                                String link = "http://web.jobsite.example/Main/qiye/postJob.aspx?jobId=" + jobId + "&typeId=" + jobDetail.getJob_typeId();
                                                // Opened with request code 31, so saving on that
                                                // page reloads the details through onActivityResult.
                                                openH5Page(link, "", false);
                                            }

                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {//响应事件

                                    }

                                }).create().show();//在按键响应事件中显示此对话框
                            } else if (jobDetail.getJob_check().equals("2")) {
                                new AlertDialog.Builder(RecruitmentDetailActivity.this).setTitle("修改职位").setMessage("更新或修改后需要重新审核，是否需要进行更新和修改?").setIcon(R.mipmap.logo)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                                String link = "http://web.jobsite.example/Main/qiye/postJob.aspx?jobId=" + jobId + "&typeId=" + jobDetail.getJob_typeId();
                                                openH5Page(link, "", false);
                                            }

                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {//响应事件

                                    }

                                }).create().show();//在按键响应事件中显示此对话框
                            } else if (jobDetail.getJob_check().equals("0")) {
                                AppHelper.showToast("该职位正在审核中");
                            }
                        }
                    }
                }
                break;

            // Seekers get the job phone number only after the server reports they may consult.
            // Enterprise users use this button to take the job down.
            case R.id.advisory_ll:
                if (!AppHelper.isLoggedIn()) {
                    Intent intent = new Intent(RecruitmentDetailActivity.this, LoginNewActivity.class);
                    intent.putExtra("jumpMain", true);
                    startActivity(intent);
                } else {
                    if (PrefsUtils.getString(this, "enterprise").equals("1")) {
                        if (jobDetail != null) {
                            // A non-empty getIs_admindown blocks take-down before the review state
                            // is checked.
                            if (!jobDetail.getIs_admindown().isEmpty()) {
                                AppHelper.showToast("未审核通过的职位无需下架");
                            } else {
                                // Take-down is offered only for approved jobs (check "1") whose
                                // state is not already "1"; confirming calls downJob.
                                if (jobDetail.getJob_check().equals("1")) {
                                    if (jobDetail.getJob_state().equals("1")) {
                                        AppHelper.showToast("该职位已下架");
                                    } else {
                                        new AlertDialog.Builder(RecruitmentDetailActivity.this).setTitle("下架职位").setMessage("确定要下架该职位?").setIcon(R.mipmap.logo)
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件

                                                        downJob();

                                                    }

                                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {//响应事件

                                            }

                                        }).create().show();//在按键响应事件中显示此对话框
                                    }
                                } else if (jobDetail.getJob_check().equals("0")) {
                                    AppHelper.showToast("该职位正在审核中");
                                } else if (jobDetail.getJob_check().equals("2")) {
                                    AppHelper.showToast("该职位未通过审核请修改后重试，或联系客服处理。");
                                }
                            }
                        }
                    } else {
                        if (canConsult) {
                            Log.d("咨询", "咨询点击:" + canConsult);
                            new AlertDialog.Builder(RecruitmentDetailActivity.this).setTitle("咨询电话").setMessage(jobDetail.getJob_tel()).setIcon(R.mipmap.logo)
                                    .setPositiveButton("拨打", new DialogInterface.OnClickListener() {//添加确定按钮
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                            AppHelper.dialPhone(RecruitmentDetailActivity.this, jobDetail.getJob_tel());

                                        }

                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {//响应事件

                                }

                            }).create().show();//在按键响应事件中显示此对话框

                        } else {
                            AppHelper.showToast("请先报名才能咨询!");
                        }
                    }
                }
                break;
            case R.id.complaint_ll: //"删除"
                if (!AppHelper.isLoggedIn()) {
                    Intent intent = new Intent(RecruitmentDetailActivity.this, LoginNewActivity.class);
                    intent.putExtra("jumpMain", true);
                    startActivity(intent);
                } else {
                    if (PrefsUtils.getString(this, "enterprise").equals("1")) {
                        new AlertDialog.Builder(RecruitmentDetailActivity.this).setTitle("刪除提示").setMessage("删除后不可恢复，确定要删除此职位吗？").setIcon(R.mipmap.logo)
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {//添加确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                        deleteJob();

                                    }

                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//响应事件

                            }

                        }).create().show();//在按键响应事件中显示此对话框

                    } else {
                        // Seekers must have an id card number from checkIsBind before the
                        // complaint page, H5 entry id 9 with the job id, is opened. The loop stops
                        // at the first id 9 entry.
                        if (idCardNumber.isEmpty()) {
                            AppHelper.showToast("请先实名认证");
                            if (h5UrlList != null && h5UrlList.size() > 0) {
                                for (int i = 0; i < h5UrlList.size(); i++) {
                                    if (h5UrlList.get(i).getId() == 5) {
                                        openH5Page(h5UrlList.get(i).getSearch_url(), "", false);
                                    }
                                }
                            }
                        } else {
                            if (h5UrlList != null && h5UrlList.size() > 0) {
                                for (int i = 0; i < h5UrlList.size(); i++) {
                                    if (h5UrlList.get(i).getId() == 9) {
                                        String link = h5UrlList.get(i).getSearch_url() + "?jobId=" + jobId;
                                        openH5Page(link, "", true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            case R.id.back_iv:
                finish();
                break;
            // Toggles the company intro between 20 and 2 lines; more_tv is hidden when expanded
            // and, when collapsed, shown only if hasMoreDescription is true.
            case R.id.company_discription_layout:
                if (!descriptionExpanded) {
                    company_discription_tv.setMaxLines(20);
                    descriptionExpanded = true;
                    more_tv.setVisibility(View.GONE);
                } else {
                    company_discription_tv.setMaxLines(2);
                    descriptionExpanded = false;
                    if (hasMoreDescription) {
                        more_tv.setVisibility(View.VISIBLE);
                    } else {
                        more_tv.setVisibility(View.GONE);
                    }

                }

                break;
            // Enterprise users put a taken-down job back up. Seekers with a verified id share a
            // registration link built from their UserToken, titled with the salary text and job
            // title.
            case R.id.share_ll:
                if (!AppHelper.isLoggedIn()) {//"上架"
                    Intent intent = new Intent(RecruitmentDetailActivity.this, LoginNewActivity.class);
                    intent.putExtra("jumpMain", true);
                    startActivity(intent);
                } else {
                    if (PrefsUtils.getString(this, "enterprise").equals("1")) {
                        if (jobDetail != null) {
                            if (jobDetail.getJob_check().equals("1")) {
                                // State "0" is already up and state "1" is down; only the down
                                // state offers the confirm dialog that calls upJob.
                                if (jobDetail.getJob_state().equals("0")) {
                                    AppHelper.showToast("该职位已上架");
                                } else if (jobDetail.getJob_state().equals("1")) {
                                    new AlertDialog.Builder(RecruitmentDetailActivity.this).setTitle("上架职位").setMessage("确定要上架该职位?").setIcon(R.mipmap.logo)
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件

                                                    upJob();

                                                }

                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {//响应事件

                                        }

                                    }).create().show();//在按键响应事件中显示此对话框
                                }
                            } else if (jobDetail.getJob_check().equals("0")) {
                                AppHelper.showToast("该职位正在审核中");
                            } else if (jobDetail.getJob_check().equals("2")) {
                                AppHelper.showToast("该职位未通过审核请修改后重试，或联系客服处理。");
                            }
                        }
                    } else {
                        if (idCardNumber.isEmpty()) {
                            AppHelper.showToast("请先实名认证");
                            if (h5UrlList != null && h5UrlList.size() > 0) {
                                for (int i = 0; i < h5UrlList.size(); i++) {
                                    if (h5UrlList.get(i).getId() == 5) {
                                        openH5Page(h5UrlList.get(i).getSearch_url(), "", false);
                                    }
                                }
                            }
                        } else {
                            String regUrl = "http://web.jobsite.example/Main/reg.aspx?tel=" + PrefsUtils.getString(this, "UserToken");
                            if (jobDataList != null && jobDataList.size() > 0) {
                                // Shares only once job data has loaded; before that the tap does
                                // nothing.
                                showShareDialog(regUrl, salaryText + " - " + jobDataList.get(0).getJob_title(), jobDataList.get(0).getWork_ask());
                            }
                        }
                    }
                }
                break;

        }

    }

    /**
     * Opens the in-app web page with request code 31, so a page that returns RESULT_OK triggers a
     * job reload.
     */
    private void openH5Page(String url, String title, boolean canPullDown) {
        Intent intent = new Intent(this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivityForResult(intent, 31);
    }


    /**
     * Shows a dialog with two targets, WeChat chat and Moments. Each sets shareScene before
     * calling shareToWeChat, which reads that field, and then closes the dialog.
     */
    private void showShareDialog(String regUrl, String title, String description) {
        View outerView = LayoutInflater.from(this).inflate(R.layout.view_share, null);
        LinearLayout ll_wechat = outerView.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechatMoments = outerView.findViewById(R.id.ll_wechatm);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("分享");
        dialog.setView(outerView);
        dialog.show();

        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareScene = SendMessageToWX.Req.WXSceneSession;
                shareToWeChat(regUrl, title, description);
                dialog.dismiss();
            }
        });


        ll_wechatMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareScene = SendMessageToWX.Req.WXSceneTimeline;
                shareToWeChat(regUrl, title, description);
                dialog.dismiss();
            }
        });

    }

    /**
     * Read by shareToWeChat as the request scene; it defaults to a chat session and is overwritten
     * on each dialog tap.
     */
    private int shareScene = SendMessageToWX.Req.WXSceneSession;

    /**
     * 分享职位网页到微信
     */
    public void shareToWeChat(String regUrl, String title, String description) {
        // Nothing is sent when the link or the title is empty.
        if (regUrl.isEmpty() || title.isEmpty()) {
            return;
        }
        if (wxApi.isWXAppInstalled()) {
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            // The installed WeChat must report an API level of at least
            // TIMELINE_SUPPORTED_SDK_INT; this check applies to chat sharing as well, not only
            // Moments.
            if (wxSdkVersion >= Build.TIMELINE_SUPPORTED_SDK_INT) {
                Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.share_logo)).getBitmap();
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = regUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;
                // The thumbnail is the share_logo bitmap compressed as PNG by
                // AppHelper.compressBitmap.
                msg.thumbData = AppHelper.compressBitmap(Bitmap.CompressFormat.PNG, bitmap, false);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = shareScene;
                wxApi.sendReq(req);
            } else {
                AppHelper.showToast("该微信版本不支持分享朋友圈！");
            }

        } else {
            AppHelper.showToast("请先安装微信！");
        }
    }


    /**
     * Makes a transaction tag from the type plus the current time in milliseconds, for example
     * "webpage" followed by the millisecond count; a null type gives just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Asks whether this user may consult about this job and stores the answer in canConsult.
     * Failures and empty replies leave the previous value unchanged.
     */
    public void loadConsultStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "contactThe");
        params.put("jobId", jobId);
        params.put("userId", PrefsUtils.getString(RecruitmentDetailActivity.this, "UserToken"));

        NetworkRequests.sendGet(0, "http://api.jobsite.example/Main/api/Job/Ajax.ashx", params, new ResponseCallback() {

            @Override
            public void onFailure(int index, String error, String response) {
            }

            @Override
            public void onSuccess(int index, String response) {
                Log.d("咨询", response);
                JobIsZixunModel jobIsZixunModel = JSON.parseObject(response, JobIsZixunModel.class);

                List<JobIsZixunModel.DataBean> jobIsZixunList = jobIsZixunModel.getData();
                if (jobIsZixunList == null || jobIsZixunList.size() <= 0) {
                    return;
                }
                if (jobIsZixunList.get(0).getCode().equals("0")) {
                    canConsult = false;
                } else {
                    canConsult = true;
                }
            }
        });
    }


    /**
     * Deletes the job for the enterprise user. On success it shows the server message, sets
     * RESULT_OK so the caller of start() can refresh, and closes the screen.
     */
    public void deleteJob() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "deleteJob");
        params.put("job_id", jobId);
        params.put("userId", PrefsUtils.getString(RecruitmentDetailActivity.this, "UserToken"));
        NetworkRequests.sendGet(0, "http://api.jobsite.example/Main/api/Job/Ajax.ashx", params, new ResponseCallback() {
            @Override
            public void onFailure(int index, String error, String response) {
                AppHelper.showToast(error);
            }

            @Override
            public void onSuccess(int index, String response) {
                DeleteJobModel deleteJobModel = JSON.parseObject(response, DeleteJobModel.class);
                AppHelper.showToast(deleteJobModel.getMsg());
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Puts the job back up. Success behaves like deleteJob. A failure whose error text is exactly
     * "提示" shows a dialog explaining the job has nonconforming content, and either button closes
     * the screen; other errors are only toasted.
     */
    public void upJob() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "upJob");
        params.put("job_id", jobId);
        params.put("userId", PrefsUtils.getString(RecruitmentDetailActivity.this, "UserToken"));
        NetworkRequests.sendGet(0, "http://api.jobsite.example/Main/api/Job/Ajax.ashx", params, new ResponseCallback() {
            @Override
            public void onFailure(int index, String error, String response) {
                if (error.equals("提示")) {
                    new AlertDialog.Builder(RecruitmentDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("本职位存在不规范信息，请修改后重新上架。如有疑问请联系客服处理!")
                            .setIcon(R.mipmap.logo)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                    finish();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {//响应事件
                                    finish();
                                }
                            }).create().show();//在按键响应事件中显示此对话框
                } else {
                    AppHelper.showToast(error);
                }
            }

            @Override
            public void onSuccess(int index, String response) {
                DeleteJobModel deleteJobModel = JSON.parseObject(response, DeleteJobModel.class);
                AppHelper.showToast(deleteJobModel.getMsg());
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Takes the job down; the success and failure handling match deleteJob.
     */
    public void downJob() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "downJob");
        params.put("job_id", jobId);
        params.put("userId", PrefsUtils.getString(RecruitmentDetailActivity.this, "UserToken"));
        NetworkRequests.sendGet(0, "http://api.jobsite.example/Main/api/Job/Ajax.ashx", params, new ResponseCallback() {

            @Override
            public void onFailure(int index, String error, String response) {
                AppHelper.showToast(error);
            }

            @Override
            public void onSuccess(int index, String response) {
                DeleteJobModel deleteJobModel = JSON.parseObject(response, DeleteJobModel.class);
                AppHelper.showToast(deleteJobModel.getMsg());
                setResult(Activity.RESULT_OK);
                finish();

            }
        });
    }


    /**
     * Opens a date picker limited to outTime and the two days after it, titled interview or
     * arrival date by invite type. An empty or unparsable outTime returns before any picker is
     * built, and the registration then stays without a date.
     */
    public void showDatePicker() {

        if (outTime.isEmpty()) {
            return;
        }
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(outTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return;
        }
        Calendar startDate = Calendar.getInstance();
        String year = new SimpleDateFormat("yyyy").format(date);
        String month = new SimpleDateFormat("MM").format(date);
        String day = new SimpleDateFormat("dd").format(date);
        // Calendar months are zero-based, so the parsed month is reduced by one; the time of day
        // stays the current one from getInstance.
        startDate.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));

        Calendar endDate = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        // Adding two days through Calendar rolls over month and year ends correctly, so day D
        // allows D, D+1 and D+2.
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        Date nextDate = calendar.getTime();
        String endYear = new SimpleDateFormat("yyyy").format(nextDate);
        String endmonth = new SimpleDateFormat("MM").format(nextDate);
        String endDay = new SimpleDateFormat("dd").format(nextDate);
        endDate.set(Integer.parseInt(endYear), Integer.parseInt(endmonth) - 1, Integer.parseInt(endDay));


        timePicker = new TimePickerBuilder(RecruitmentDetailActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.d("报名", "选择日期");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                selectedDate = format.format(date);
                updateInTime();
            }
        })
                .setDate(startDate)
                .setRangDate(startDate, endDate)
                .setOutSideCancelable(false)
                .isDialog(false)
                .setLineSpacingMultiplier(2.5f)
                .build();
        // jobDetail is assumed loaded here, since showDatePicker only runs after a successful
        // signUp.
        if (jobDetail.getInvite_typeId() == 1) {
            timePicker.setTitleText("面试日期");
        } else if (jobDetail.getInvite_typeId() == 2) {
            timePicker.setTitleText("报到日期");
        }

        // The dismiss callback also runs after a date is picked; only when selectedDate is still
        // empty is the registration withdrawn through cancelSignup.
        timePicker.setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (selectedDate.isEmpty()) {
                    Log.d("报名", "没有选择日期,id" + signId);
                    cancelSignup();
                }
            }
        });

        timePicker.show();

    }


    /**
     * Builds the result popup from the company, job title, chosen date, full address and phone.
     * isZZ passes "1" for invite type 1 and "0" otherwise. Dismissing it resets the window alpha
     * to fully opaque.
     */
    public void showContactPopup(String isZZ) {
        contactPopup = new RegisterResultPopup(this, jobDetail.getCom_name(), jobDetail.getJob_title(), selectedDate,
                jobDetail.getDetail_add() + jobDetail.getAddress(), jobDetail.getJob_tel(), isZZ);
        contactPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        // Shown centered on the decor view, so it needs the activity window to still be attached.
        contactPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * 报名成功后更新报名时间
     */
    public void updateInTime() {
        // Sends the chosen date for signId; invite type 1 also sends is_zz=1. On success the
        // consult state is refreshed and the result popup is shown.
        Map<String, Object> params = new HashMap<>();
        params.put("method", "updateInTime");
        if (jobDetail.getInvite_typeId() == 1) {
            params.put("is_zz", "1");
        }
        params.put("signId", signId);
        params.put("pre_intime", selectedDate);

        NetworkRequests.sendGet(0, "http://api.jobsite.example/Main/api/Job/Ajax.ashx", params, new ResponseCallback() {

            @Override
            public void onFailure(int index, String error, String response) {
                AppHelper.showToast(error);
            }

            @Override
            public void onSuccess(int index, String response) {
                loadConsultStatus();
                if (jobDetail.getInvite_typeId() == 1) {
                    showContactPopup("1");
                } else {
                    showContactPopup("0");
                }
            }
        });
    }

    /**
     * Withdraws the registration made by signUp. The signId goes under the jobId key, and invite
     * type 1 adds is_zz=1. Only a success refreshes the consult state; a failure is ignored.
     */
    public void cancelSignup() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "cancelSignup");
        params.put("jobId", signId);
        if (jobDetail.getInvite_typeId() == 1) {
            params.put("is_zz", "1");
        }
        NetworkRequests.sendGet(0, "http://api.jobsite.example/Main/api/Job/Ajax.ashx", params, new ResponseCallback() {

            @Override
            public void onFailure(int index, String error, String response) {
            }

            @Override
            public void onSuccess(int index, String response) {
                loadConsultStatus();

            }
        });
    }

    /**
     * Price plus unit text set in loadJobInfo and used as the share title prefix; it stays empty
     * until the details load.
     */
    private String salaryText = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the job only for request code 31 with RESULT_OK, meaning the edit or H5 page
        // changed something.
        if (resultCode == RESULT_OK && requestCode == 31) {
            loadJobInfo(jobId);
        }
    }


    /**
     * Fetches the user's real-name binding and stores the first record's getIdcord in
     * idCardNumber; failures and empty data keep the old value.
     */
    public void checkIsBind() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "checkIsBind");
        params.put("userId", PrefsUtils.getString(RecruitmentDetailActivity.this, "UserToken"));

        NetworkRequests.sendGet(0, "http://api.jobsite.example/Main/api/User/Ajax.ashx", params, new ResponseCallback() {

            @Override
            public void onFailure(int index, String error, String response) {
            }

            @Override
            public void onSuccess(int index, String response) {
                IsRealNameModel isRealNameModel = JSON.parseObject(response, IsRealNameModel.class);
                if (isRealNameModel == null || isRealNameModel.getData().size() <= 0) {
                    return;
                } else {
                    idCardNumber = isRealNameModel.getData().get(0).getIdcord();
                }
            }
        });
    }
}
