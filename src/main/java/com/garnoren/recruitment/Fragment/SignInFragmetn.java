/*
 * Shows the user's recorded work hours and lets them log hours for a chosen day. initView fills
 * the date labels, builds a half-hour duration grid and prepares the date picker. initData and
 * onResume then fetch the running total, the selected day's hours and a list of web page URLs.
 * Tapping sign-in sends the picked day and duration to the server. A code "1" reply opens a
 * confirm dialog that sends a second, overwrite request. Both successful paths play a sound and
 * refresh the totals. The other menu rows open entries from the fetched URL list in
 * H5PageActivity, and all of them require a login.
 */
package com.garnoren.recruitment.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.Activity.H5PageActivity;
import com.garnoren.recruitment.Activity.LoginNewActivity;
import com.garnoren.recruitment.Adapter.SiginTimeAdapter;
import com.garnoren.recruitment.Base.BaseFragment;
import com.garnoren.recruitment.Model.H5UrlTotalModel;
import com.garnoren.recruitment.Model.SignInModel;
import com.garnoren.recruitment.Model.SignInTwoModel;
import com.garnoren.recruitment.Model.TodayTimeModel;
import com.garnoren.recruitment.Model.WorkTimeModel;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.Utils.NetworkRequests;
import com.garnoren.recruitment.http.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInFragmetn extends BaseFragment {
    @BindView(R.id.month_tv)
    TextView month_tv;
    @BindView(R.id.time_total)
    TextView time_total;
    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.today_time_tv)
    TextView today_time_tv;
    @BindView(R.id.time_rv)
    RecyclerView time_rv;

    private SiginTimeAdapter timeAdapter;
    /**
     * Holds the durations offered in the grid, from 0 to 23.5 hours in steps of 0.5 (48 entries).
     */
    private List<Double> timeSlots;
    private TimePickerView datePicker;
    private MediaPlayer player;

    /**
     * This shared yyyy-MM-dd format is used for every date sent to the server and for clockDate.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts as today and is replaced when a date is picked. Sign-in requests and the per-day
     * refresh both read it.
     */
    private String clockDate=dateFormat.format(new Date());
    /**
     * Stays empty until a grid cell is tapped, and both submit methods refuse to send while it is
     * empty.
     */
    private String selectedDuration="";
    /**
     * Stays null until loadH5Urls succeeds with a non-empty list, and the menu clicks show a
     * network toast while it is null or empty.
     */
    List<H5UrlTotalModel.DataBean> h5Urls;

    /**
     * The arguments bundle is always empty, so the fragment reads no arguments.
     */
    public static SignInFragmetn newInstance() {
        Bundle args = new Bundle();
        SignInFragmetn fragment = new SignInFragmetn();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initView(View view) {
        super.initView(view);

        SimpleDateFormat dateFormat=new SimpleDateFormat("MM月dd日");
        String date = dateFormat.format(new Date());
        date_tv.setText(date);

        SimpleDateFormat monthFormat = new SimpleDateFormat("MM月");
        String month = monthFormat.format(new Date());
        String month_st = "";
        // Strips a leading zero from the month, so "05月" becomes "5月" through substring(1, 3),
        // while "11月" is kept as is.
        char firstChar = month.charAt(0);
        if (firstChar == '0') {
            month_st = month.substring(1, 3);
        } else {
            month_st = month;
        }
        month_tv.setText(month_st);

        // datePicker is created only here, and the date_ll click calls show() on it, so this setup
        // must run before the user can tap.
        setupTimeList();
        setupDatePicker();
    }

    @Override
    public void initData() {
        super.initData();
        loadWorkTime();
        loadH5Urls();
        loadDayWorkTime(dateFormat.format(new Date()));
    }

    /**
     * 设置时间选择RecycleView
     */
    public void setupTimeList(){
        // 初始化时间列表 (0~23.5小时，间隔0.5)
        timeSlots = new ArrayList<>();
        // Adding 0.5 is exact in binary floating point, so the values do not drift and 23.5 passes
        // the <= test as the last entry.
        for (double i = 0; i <= 23.5; i += 0.5) {
            timeSlots.add(i);
        }

        // With 5 columns, the 48 slots fill 10 rows and the last row holds 3 cells.
        time_rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        timeAdapter = new SiginTimeAdapter(getContext(), timeSlots);
        // The adapter hands back the chosen slot as a string, which is sent unchanged as
        // clock_time_length.
        timeAdapter.setOnTimeClickListener(new SiginTimeAdapter.SiginTimeClickListener() {
            @Override
            public void onTimeSelected(String time) {
                selectedDuration=time;
            }
        });
        time_rv.setAdapter(timeAdapter);
    }

    /**
     * 日期选择器
     */
    public void setupDatePicker(){
        // Calendar的月份是从0-11的
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the constants are used for the month. These two
        // calendars bound the years the picker can scroll to.
        startDate.set(2020, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2040,Calendar.JANUARY,1);

        //时间选择器
        datePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat dayFormat=new SimpleDateFormat("MM月dd日");
                String dateStr = dayFormat.format(date);
                date_tv.setText(dateStr);
                // clockDate must be updated here so that a later sign-in and onResume both use the
                // picked day rather than today.
                clockDate=dateFormat.format(date);
                loadDayWorkTime(dateFormat.format(date));
            }
        }).setDate(selectedDate).setRangDate(startDate,endDate).setOutSideCancelable(false).setTitleText("选择日期").isDialog(true).setLineSpacingMultiplier(2.5f).build();
    }

    /**
     * ButterKnife routes all five views here. Each action except opening the picker first checks
     * the login state and opens LoginNewActivity with 5 when the user is logged out.
     */
    @OnClick({R.id.date_ll, R.id.signIn_tv,R.id.set_price_ll,R.id.cycle_set_ll,R.id.statistics_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.date_ll:
                datePicker.show();
                break;
            case R.id.signIn_tv:
                if(AppHelper.isLoggedIn()){
                    submitWorkClock();
                }else{
                    LoginNewActivity.start(getActivity(),5);
                }
                break;
            case R.id.set_price_ll:
                if(AppHelper.isLoggedIn()){
                    if(h5Urls!=null&&h5Urls.size()>0){
                        for (int i = 0; i < h5Urls.size(); i++) {
                            // Scans the fetched list for entries with id 7 and opens each match's
                            // search_url with an empty title and pull-down disabled.
                            if(h5Urls.get(i).getId()==7){
                                openH5Page(h5Urls.get(i).getSearch_url(),"",false);
                            }
                        }
                    }else{
                        AppHelper.showToast("请检查网络设置");
                    }
                }else{
                    LoginNewActivity.start(getActivity(),5);
                }
                break;
            case R.id.cycle_set_ll:
                if(AppHelper.isLoggedIn()){
                    if(h5Urls!=null&&h5Urls.size()>0){
                        for (int i = 0; i < h5Urls.size(); i++) {
                            if(h5Urls.get(i).getId()==14){
                                openH5Page(h5Urls.get(i).getSearch_url(),"",false);
                            }
                        }
                    }else{
                        AppHelper.showToast("请检查网络设置");
                    }
                }else{
                    LoginNewActivity.start(getActivity(),5);
                }
                break;
            case R.id.statistics_ll:
                if(AppHelper.isLoggedIn()){
                    if(h5Urls!=null&&h5Urls.size()>0){
                        for (int i = 0; i < h5Urls.size(); i++) {
                            // This menu row differs from the other two only in the id it matches
                            // and in passing true for CanPullDown.
                            if(h5Urls.get(i).getId()==27){
                                openH5Page(h5Urls.get(i).getSearch_url(),"",true);
                            }
                        }
                    }else{
                        AppHelper.showToast("请检查网络设置");
                    }
                }else{
                    LoginNewActivity.start(getActivity(),5);
                }
                break;
        }
    }

    public void loadH5Urls(){
        Map<String, Object> params = new HashMap<>();
        params.put("method", "goSearchPage");
        NetworkRequests.sendGet(0, "http://api.example/Main/api/Home/Ajax.ashx", params, new ResponseCallback() {
            @Override
            public void onFailure(int index, String error, String response) {
                AppHelper.showToast(error);
            }

            @Override
            public void onSuccess(int index, String response) {
                H5UrlTotalModel model = JSON.parseObject(response, H5UrlTotalModel.class);
                List<H5UrlTotalModel.DataBean> dataBeans = model.getData();
                // An empty or missing data list keeps the previous h5Urls, so a later reload never
                // wipes out a list that was fetched before.
                if (dataBeans != null && dataBeans.size() > 0) {
                    h5Urls = dataBeans;
                }
            }
        });
    }

    /**
     * @description 保存时间
     */
    public void submitWorkClock() {
        // Stops before any request when no duration has been tapped and tells the user to pick
        // one.
        if (selectedDuration.isEmpty()) {
            AppHelper.showToast("请选择签到时长");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("method", "Workclock");
        // The userId parameter is filled from the stored "UserToken" preference.
        params.put("userId", PrefsUtils.getString(getContext(), "UserToken"));
        params.put("clock_time", clockDate);
        params.put("clock_time_length", selectedDuration);

        NetworkRequests.sendGet(0, "http://api.example/Main/api/User/Ajax.ashx", params, new ResponseCallback() {
            @Override
            public void onFailure(int index, String error, String response) {
                AppHelper.showToast(error);
            }

            @Override
            public void onSuccess(int index, String response) {
                SignInModel model = JSON.parseObject(response, SignInModel.class);
                List<SignInModel.DataBean> dataBeans = model.getData();
                if (dataBeans != null && dataBeans.size() > 0) {
                    SignInModel.DataBean dataBean = dataBeans.get(0);
                    // Only the first data entry is checked. Code "1" asks for confirmation before
                    // overwriting, "3" only shows the message, "2" means the hours were saved, and
                    // any other code does nothing.
                    if (dataBean.getCode().equals("1")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("修改工时")
                                .setMessage(dataBean.getMessage())
                                .setIcon(R.mipmap.logo)
                                .setPositiveButton("修改", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The confirm button sends a second request. The cancel
                                        // button leaves the existing record unchanged.
                                        submitWorkClockTwo();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else if (dataBean.getCode().equals("3")) {
                        AppHelper.showToast(dataBean.getMessage());
                    } else if(dataBean.getCode().equals("2")){
                        // After a save, the sound plays and both the running total and the hours
                        // for clockDate are fetched again.
                        AppHelper.showToast(dataBean.getMessage());
                        playWorkTimeSound();
                        loadWorkTime();
                        loadDayWorkTime(clockDate);
                    }
                }
            }
        });
    }

    /**
     * @description 确定修改工时
     */
    public void submitWorkClockTwo() {
        // Reads clockDate and selectedDuration at the moment of confirmation and sends the same
        // fields under the WorkclockTwo method.
        if (selectedDuration.isEmpty()) {
            AppHelper.showToast("请选择签到时长");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("method", "WorkclockTwo");
        params.put("userId", PrefsUtils.getString(getContext(), "UserToken"));
        params.put("clock_time", clockDate);
        params.put("clock_time_length", selectedDuration);

        NetworkRequests.sendGet(0, "http://api.example/Main/api/User/Ajax.ashx", params, new ResponseCallback() {
            @Override
            public void onFailure(int index, String error, String response) {
                AppHelper.showToast(error);
            }

            @Override
            public void onSuccess(int index, String response) {
                SignInTwoModel model = JSON.parseObject(response, SignInTwoModel.class);
                // A successful overwrite runs the same feedback and refresh steps as the code "2"
                // branch of submitWorkClock.
                if (model != null) {
                    AppHelper.showToast(model.getMsg());
                    playWorkTimeSound();
                    loadWorkTime();
                    loadDayWorkTime(clockDate);
                }
            }
        });
    }

    /**
     * @description 获取签到时间
     */
    public void loadWorkTime() {
        // When logged out no request is made and time_total keeps its current text.
        if (AppHelper.isLoggedIn()) {
            Map<String, Object> params = new HashMap<>();
            params.put("method", "getUserWorkTime");
            params.put("userId", PrefsUtils.getString(getContext(), "UserToken"));

            NetworkRequests.sendGet(0, "http://api.example/Main/api/User/Ajax.ashx", params, new ResponseCallback() {
                @Override
                public void onFailure(int index, String error, String response) {
                    AppHelper.showToast(error);
                }

                @Override
                public void onSuccess(int index, String response) {
                    Log.d("签到",response);
                    WorkTimeModel model = JSON.parseObject(response, WorkTimeModel.class);
                    List<WorkTimeModel.DataBean> dataBeans = model.getData();
                    if (dataBeans != null && dataBeans.size() > 0) {
                        WorkTimeModel.DataBean dataBean = dataBeans.get(0);
                        // The total comes from the first data entry and is shown exactly as the
                        // server returns it.
                        time_total.setText(dataBean.getUser_work_time());
                    }
                }
            });
        }
    }

    /**
     * H5PageActivity receives the URL and its options through the IsUrl, UrlAddress, Title and
     * CanPullDown extras.
     */
    private void openH5Page(String url,String title,boolean isCanPullDown){
        Intent h5Intent = new Intent(getContext(), H5PageActivity.class);
        h5Intent.putExtra("IsUrl", true);
        h5Intent.putExtra("UrlAddress",url);
        h5Intent.putExtra("Title",title);
        h5Intent.putExtra("CanPullDown",isCanPullDown);
        startActivity(h5Intent);
    }

    public void playWorkTimeSound(){
        // Releases the previous player before creating a new one, so repeated sign-ins hold only
        // one MediaPlayer at a time.
        if(player!=null){
            player.release();
        }
        player=MediaPlayer.create(getContext(),R.raw.work_time);
        player.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadWorkTime();
        // Refreshes the total and the hours for the currently chosen day whenever the fragment
        // becomes visible again, for example after returning from login.
        if(!(clockDate==null)&&!clockDate.isEmpty()){
            loadDayWorkTime(clockDate);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops and releases any player left from the last sign-in sound when the fragment is
        // destroyed.
        if(player!=null){
            player.stop();
            player.release();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_sigin;
    }

    /**
     * Asks for the hours recorded on the given yyyy-MM-dd day and does nothing when the user is
     * logged out.
     */
    public void loadDayWorkTime(String time) {
        if (AppHelper.isLoggedIn()) {
            Map<String, Object> params = new HashMap<>();
            params.put("method", "getDayWorkTime");
            params.put("time", time);
            params.put("userId", PrefsUtils.getString(getContext(), "UserToken"));

            NetworkRequests.sendGet(0, "http://api.example/Main/api/User/Ajax.ashx", params, new ResponseCallback() {
                @Override
                public void onFailure(int index, String error, String response) {
                    AppHelper.showToast(error);
                }

                @Override
                public void onSuccess(int index, String response) {
                    TodayTimeModel model = JSON.parseObject(response, TodayTimeModel.class);
                    // Appends the server's data value after the label exactly as returned.
                    today_time_tv.setText("当日工时: " + model.getData());
                }
            });
        }
    }

}
