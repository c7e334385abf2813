/*
 * Drives the account tab: each resume or swipe-to-refresh fetches the user profile and the sign-up
 * and resignation counts, and each profile load also fetches the list of H5 page entries. The
 * profile response picks which rows and labels are visible from its identity field. It also fills
 * userDetail and isRealNameVerified, which the click handler later reads. Most taps search
 * h5UrlList for an entry with a fixed numeric id and open its URL in H5PageActivity. The avatar
 * tap asks for storage permissions before opening a cropping picture picker, and loadAvatar lets
 * the caller show a chosen image path.
 */
package com.garnoren.recruitment.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.Activity.H5PageActivity;
import com.garnoren.recruitment.Activity.MainActivity;
import com.garnoren.recruitment.Activity.SettingActivity;
import com.garnoren.recruitment.Base.BaseFragment;
import com.garnoren.recruitment.Model.H5UrlTotalModel;
import com.garnoren.recruitment.Model.MyselfSignCountModel;
import com.garnoren.recruitment.Model.UserDetailModel;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.Application;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.Utils.NetworkRequests;
import com.garnoren.recruitment.http.ResponseCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyselfFragment extends BaseFragment {

    @BindView(R.id.more_setting_rl)
    RelativeLayout more_setting_rl;
    @BindView(R.id.wallet_rl)
    RelativeLayout wallet_rl;
    @BindView(R.id.qr_code_rl)
    RelativeLayout qr_code_rl;
    @BindView(R.id.sign_up_rl)
    RelativeLayout sign_up_rl;
    @BindView(R.id.contribution_rl)
    RelativeLayout contribution_rl;
    @BindView(R.id.cooperation_rl)
    RelativeLayout cooperation_rl;
    @BindView(R.id.user_avater_iv)
    ImageView user_avater_iv;
    @BindView(R.id.is_real_name)
    TextView is_real_name;
    @BindView(R.id.is_proxy)
    ImageView is_proxy;
    @BindView(R.id.contribution_type_tv)
    TextView contribution_type_tv;
    @BindView(R.id.lizhi_count_tv)
    TextView lizhi_count_tv;
    @BindView(R.id.suggestions_rl)
    RelativeLayout suggestions_rl;
    @BindView(R.id.about_tv)
    TextView about_tv;
    @BindView(R.id.nickname_tv)
    TextView nickname_tv;
    @BindView(R.id.balance_tv)
    TextView balance_tv;
    @BindView(R.id.release_job_rl)
    RelativeLayout release_job_rl;
    @BindView(R.id.baoming_count_tv)
    TextView baoming_count_tv;
    @BindView(R.id.sign_up_type_tv)
    TextView sign_up_type_tv;
    @BindView(R.id.phone_number_tv)
    TextView phone_number_tv;
    @BindView(R.id.daily_problems_rl)
    RelativeLayout daily_problems_rl;
    @BindView(R.id.about_us_rl)
    RelativeLayout about_us_rl;
    @BindView(R.id.refresh_Layout)
    SwipeRefreshLayout refresh_Layout;

    /**
     * Created in initView against this fragment and used only for the avatar permission request.
     */
    private RxPermissions rxPermissions;

    /**
     * The whole parsed response from loadH5Urls, handed as-is to SettingActivity; it stays null
     * until the first response arrives.
     */
    private H5UrlTotalModel h5UrlTotal;
    /**
     * Replaced only when a response carries a non-empty data list, so an empty later answer keeps
     * the previous list. Every click branch checks it for null and empty before searching it, so
     * taps made before it loads do nothing.
     */
    List<H5UrlTotalModel.DataBean> h5UrlList;
    /**
     * The first element of the getUserInfo data list. It is written only for a logged-in user
     * whose response has data, and showLoggedOutState does not clear it, so after logout it keeps
     * the last user's values.
     */
    private UserDetailModel.DataBean userDetail;
    /**
     * Taken from idcord for identity "0" and from comId otherwise. It is left unchanged when that
     * field is null, and it decides which page the suggestions row opens.
     */
    private boolean isRealNameVerified = false;

    /**
     * The arguments Bundle is empty; the fragment reads everything it shows from the network and
     * from preferences.
     */
    public static MyselfFragment newInstance() {
        Bundle args = new Bundle();
        MyselfFragment fragment = new MyselfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        rxPermissions = new RxPermissions(this);
        // Clears any spinner state left on the layout before the first load starts.
        setRefreshingState(false);
        refresh_Layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads both requests. loadUserInfo also reloads the H5 list, so all
                // three calls are repeated.
                loadUserInfo();
                loadSignCount();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_myself;
    }

    public void loadUserInfo() {
        // When nobody is logged in no profile request is sent and only the spinner is stopped. The
        // H5 list below is still loaded.
        if (AppHelper.isLoggedIn()) {
            Map<String, Object> params = new HashMap<>();
            params.put("method", "getUserInfo");
            // The userId parameter is the value stored under the "UserToken" preference key.
            params.put("userId", PrefsUtils.getString(getContext(), "UserToken"));

            // Index 0 is passed through to the callback, and the callback never reads it.
            NetworkRequests.sendGet(0, "http://server.example/Main/api/User/Ajax.ashx", params, new ResponseCallback() {
                @Override
                public void onSuccess(int index, String response) {

                    Log.d("用户信息", response);
                    // An answer that comes after the tab's views are gone has nothing to show.
                    if (getView() == null) {
                        return;
                    }

                    // The spinner is stopped on success, on failure and in the logged-out path, so
                    // every pull ends with it hidden.
                    setRefreshingState(false);

                    // An empty or missing data list leaves every view exactly as it was before
                    // this response.
                    UserDetailModel userDetailModel = JSON.parseObject(response, UserDetailModel.class);
                    if (userDetailModel.getData() != null && userDetailModel.getData().size() > 0) {
                        userDetail = userDetailModel.getData().get(0);

                        // These rows are the ones showLoggedOutState hides. Some are hidden again
                        // in the non-"0" branch below, for example qr_code_rl.
                        qr_code_rl.setVisibility(View.VISIBLE);
                        sign_up_rl.setVisibility(View.VISIBLE);
                        contribution_rl.setVisibility(View.VISIBLE);

                        phone_number_tv.setVisibility(View.VISIBLE);
                        // The login name is passed through AppHelper.maskContact before display,
                        // not shown raw.
                        phone_number_tv.setText(AppHelper.maskContact(userDetail.getLogin_name()));
                        nickname_tv.setText(userDetail.getUsername());
                        cooperation_rl.setVisibility(View.VISIBLE);

                        // Using the default avatar as both placeholder and error image means a
                        // missing or failing head image URL still shows a picture.
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.mipmap.avater);
                        options.error(R.mipmap.avater);

                        Glide.with(getContext())
                                .load(userDetail.getUser_headImg())
                                .apply(options)
                                .into(user_avater_iv);

                        // The identity value "0" selects one set of rows and labels; any other
                        // value selects the alternative set in the else branch.
                        if (userDetail.getIdentity().equals("0")) {
                            daily_problems_rl.setVisibility(View.VISIBLE);

                            // An empty balance string shows 0.0; any other string is shown
                            // unchanged between the currency sign and the unit.
                            if (userDetail.getBalance().isEmpty()) {
                                balance_tv.setText("余额: ¥ 0.0元");
                            } else {
                                balance_tv.setText("余额: ¥ " + userDetail.getBalance() + "元");
                            }

                            // The two counters are hidden here, but loadSignCount runs at the same
                            // time and may show them. Whichever of the two responses arrives last
                            // decides whether they stay visible for this identity.
                            release_job_rl.setVisibility(View.GONE);
                            sign_up_type_tv.setText("我的报名");
                            baoming_count_tv.setVisibility(View.GONE);
                            lizhi_count_tv.setVisibility(View.GONE);

                            contribution_type_tv.setText("我的贡献");


                            wallet_rl.setVisibility(View.VISIBLE);

                            // Only an enterlimits value of "1" shows the is_proxy mark; any other
                            // string hides it.
                            if (userDetail.getEnterlimits().equals("1")) {
                                is_proxy.setVisibility(View.VISIBLE);
                            } else {
                                is_proxy.setVisibility(View.GONE);
                            }

                            // A null idcord skips this block entirely, so both the label and
                            // isRealNameVerified keep their previous values. An empty string shows
                            // the verification prompt.
                            if (userDetail.getIdcord() != null) {
                                if (!userDetail.getIdcord().isEmpty()) {
                                    is_real_name.setVisibility(View.GONE);
                                    isRealNameVerified = true;
                                } else {
                                    is_real_name.setVisibility(View.VISIBLE);
                                    is_real_name.setText("点击认证");
                                    isRealNameVerified = false;
                                }
                            }
                        } else {
                            // The 180 dp limit is converted to pixels with the application
                            // context, so the nickname cannot push past that width in this branch.
                            nickname_tv.setMaxWidth(AppHelper.dp2px(Application.getInstance(), 180.0F));
                            is_proxy.setVisibility(View.GONE);

                            // This branch judges verification by comId instead of idcord, with the
                            // same null, empty and non-empty handling.
                            if (userDetail.getComId() != null) {
                                if (!userDetail.getComId().isEmpty()) {
                                    is_real_name.setVisibility(View.GONE);
                                    isRealNameVerified = true;
                                } else {
                                    is_real_name.setVisibility(View.VISIBLE);
                                    is_real_name.setText("点击认证");
                                    isRealNameVerified = false;
                                }
                            }

                            // The counters are not hidden in this branch, so their visibility here
                            // is set only by loadSignCount.
                            release_job_rl.setVisibility(View.VISIBLE);
                            qr_code_rl.setVisibility(View.GONE);
                            wallet_rl.setVisibility(View.GONE);
                            daily_problems_rl.setVisibility(View.GONE);
                            sign_up_type_tv.setText("已报名人员");
                            contribution_type_tv.setText("离职审批");
                        }
                    }
                }

                @Override
                public void onFailure(int index, String error, String response) {
                    // A failure that arrives after the views are gone is dropped before it touches
                    // the layout or shows a toast.
                    if (getView() == null) {
                        return;
                    }
                    setRefreshingState(false);
                    AppHelper.showToast(error);
                }
            });
        } else {
            setRefreshingState(false);
        }
        // Runs right after the profile request is sent, not after it returns, so the two requests
        // run concurrently.
        loadH5Urls();
    }

    public void loadH5Urls() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "goSearchPage");

        NetworkRequests.sendGet(0, "http://server.example/Main/api/Home/Ajax.ashx", params, new ResponseCallback() {
            @Override
            public void onSuccess(int index, String response) {
                // No getView check is needed on success because only fields are written here. A
                // failure still shows a toast even if the tab is gone.
                h5UrlTotal = JSON.parseObject(response, H5UrlTotalModel.class);
                List<H5UrlTotalModel.DataBean> resultData = h5UrlTotal.getData();
                // The list is updated only when the response has data, so one bad response does
                // not wipe out targets that were already loaded.
                if (resultData != null && resultData.size() > 0) {
                    h5UrlList = resultData;
                }
            }

            @Override
            public void onFailure(int index, String error, String response) {
                AppHelper.showToast(error);
            }
        });
    }

    /**
     * Does nothing while a user is logged in. It only hides rows and resets the avatar and
     * nickname; the cached profile, verification flag and H5 list stay as they are.
     */
    public void showLoggedOutState() {
        if (!AppHelper.isLoggedIn()) {
            wallet_rl.setVisibility(View.GONE);
            qr_code_rl.setVisibility(View.GONE);
            sign_up_rl.setVisibility(View.GONE);
            contribution_rl.setVisibility(View.GONE);
            cooperation_rl.setVisibility(View.GONE);
            phone_number_tv.setVisibility(View.GONE);
            release_job_rl.setVisibility(View.GONE);

            user_avater_iv.setImageResource(R.mipmap.avater);
            nickname_tv.setText("点击登录");
        }
    }

    // Most entries open the H5 page whose id matches in the list loaded by loadH5Urls()
    @OnClick({R.id.is_real_name, R.id.more_setting_rl, R.id.wallet_rl, R.id.qr_code_rl, R.id.sign_up_rl, R.id.contribution_rl, R.id.cooperation_rl, R.id.release_job_rl, R.id.suggestions_rl, R.id.user_avater_iv, R.id.about_us_rl, R.id.daily_problems_rl, R.id.login_ll})
    public void onViewClicked(View view) {
        // Each branch chooses an entry id, and often the identity or verification state, then
        // opens every matching entry. The loops do not stop at a match, so duplicate ids would
        // open several pages.
        switch (view.getId()) {
            case R.id.user_avater_iv:
                // RxPermissions emits a single Boolean for the whole request: true only when both
                // storage permissions are granted.
                rxPermissions.request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
                        .subscribe(granted -> onPermissionResult(granted));
                break;
            case R.id.more_setting_rl:
                // The model may still be null here if loadH5Urls has not answered yet.
                SettingActivity.launch(getActivity(), h5UrlTotal);
                break;
            case R.id.qr_code_rl:
                // Without a non-empty idcord the tap shows a toast and opens entry 5, without
                // pull-down, instead of entry 26.
                if (userDetail.getIdcord() != null && !userDetail.getIdcord().isEmpty()) {
                    if (h5UrlList != null && h5UrlList.size() > 0) {
                        for (int i = 0; i < h5UrlList.size(); i++) {
                            if (h5UrlList.get(i).getId() == 26) {
                                openH5Page(h5UrlList.get(i).getSearch_url(), "", true);
                            }
                        }
                    }
                } else {
                    AppHelper.showToast("请先实名认证");
                    if (h5UrlList != null && h5UrlList.size() > 0) {
                        for (int i = 0; i < h5UrlList.size(); i++) {
                            if (h5UrlList.get(i).getId() == 5) {
                                openH5Page(h5UrlList.get(i).getSearch_url(), "", false);
                            }
                        }
                    }
                }
                break;
            case R.id.wallet_rl:
                // Opens entry 8 without pull-down. The row itself is visible only for identity
                // "0".
                if (h5UrlList != null && h5UrlList.size() > 0) {
                    for (int i = 0; i < h5UrlList.size(); i++) {
                        if (h5UrlList.get(i).getId() == 8) {
                            openH5Page(h5UrlList.get(i).getSearch_url(), "", false);
                        }
                    }
                }
                break;
            case R.id.sign_up_rl:
                // Identity "0" opens entry 6 and any other identity opens entry 10; both allow
                // pull-down.
                if (userDetail.getIdentity().equals("0")) {
                    if (h5UrlList != null && h5UrlList.size() > 0) {
                        for (int i = 0; i < h5UrlList.size(); i++) {
                            if (h5UrlList.get(i).getId() == 6) {
                                openH5Page(h5UrlList.get(i).getSearch_url(), "", true);
                            }
                        }
                    }
                } else {
                    if (h5UrlList != null && h5UrlList.size() > 0) {
                        for (int i = 0; i < h5UrlList.size(); i++) {
                            if (h5UrlList.get(i).getId() == 10) {
                                openH5Page(h5UrlList.get(i).getSearch_url(), "", true);
                            }
                        }
                    }
                }
                break;
            case R.id.daily_problems_rl:
                // Opens entry 15. The row is shown only in the identity "0" branch of the profile
                // handler.
                if (h5UrlList != null && h5UrlList.size() > 0) {
                    for (int i = 0; i < h5UrlList.size(); i++) {
                        if (h5UrlList.get(i).getId() == 15) {
                            openH5Page(h5UrlList.get(i).getSearch_url(), "", false);
                        }
                    }
                }
                break;
            case R.id.contribution_rl:
                // Nothing happens until a profile has loaded. After that, identity "0" opens entry
                // 4 and any other identity opens entry 11.
                if (userDetail != null) {
                    if (userDetail.getIdentity().equals("0")) {
                        if (h5UrlList != null && h5UrlList.size() > 0) {
                            for (int i = 0; i < h5UrlList.size(); i++) {
                                if (h5UrlList.get(i).getId() == 4) {
                                    openH5Page(h5UrlList.get(i).getSearch_url(), "", false);
                                }
                            }
                        }
                    } else {
                        if (h5UrlList != null && h5UrlList.size() > 0) {
                            for (int i = 0; i < h5UrlList.size(); i++) {
                                if (h5UrlList.get(i).getId() == 11) {
                                    openH5Page(h5UrlList.get(i).getSearch_url(), "", false);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.cooperation_rl:
                if (h5UrlList != null && h5UrlList.size() > 0) {
                    for (int i = 0; i < h5UrlList.size(); i++) {
                        // Opens entry 19 without pull-down.
                        if (h5UrlList.get(i).getId() == 19) {
                            openH5Page(h5UrlList.get(i).getSearch_url(), "", false);
                        }
                    }
                }
                break;
            case R.id.release_job_rl:
                if (h5UrlList != null && h5UrlList.size() > 0) {
                    for (int i = 0; i < h5UrlList.size(); i++) {
                        // Opens entry 17 with pull-down. The row is visible only for a non-"0"
                        // identity.
                        if (h5UrlList.get(i).getId() == 17) {
                            openH5Page(h5UrlList.get(i).getSearch_url(), "", true);
                        }
                    }
                }
                break;
            case R.id.suggestions_rl:
                // A verified user gets entry 9. An unverified user is sent to the same
                // verification page as the is_real_name label: entry 5 for identity "0", entry 12
                // otherwise.
                if (isRealNameVerified) {
                    if (h5UrlList != null && h5UrlList.size() > 0) {
                        for (int i = 0; i < h5UrlList.size(); i++) {
                            if (h5UrlList.get(i).getId() == 9) {
                                openH5Page(h5UrlList.get(i).getSearch_url(), "", false);
                            }
                        }
                    } else {
                        // This hint appears only on the verified path when the H5 list is missing
                        // or empty; the unverified path stays silent.
                        AppHelper.showToast("请检查网络设置");
                    }
                } else if (userDetail != null) {
                    if (userDetail.getIdentity().equals("0")) {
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
                                if (h5UrlList.get(i).getId() == 12) {
                                    openH5Page(h5UrlList.get(i).getSearch_url(), "", false);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.is_real_name:
                // Uses the same ids as the unverified suggestions path: 5 for identity "0", 12
                // otherwise.
                if (userDetail.getIdentity().equals("0")) {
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
                            if (h5UrlList.get(i).getId() == 12) {
                                openH5Page(h5UrlList.get(i).getSearch_url(), "", false);
                            }
                        }
                    }
                }
                break;
            case R.id.about_us_rl:
                if (h5UrlList != null && h5UrlList.size() > 0) {
                    for (int i = 0; i < h5UrlList.size(); i++) {
                        // Opens entry 18 without pull-down.
                        if (h5UrlList.get(i).getId() == 18) {
                            openH5Page(h5UrlList.get(i).getSearch_url(), "", false);
                        }
                    }
                }
                break;
        }
    }

    private void onPermissionResult(Boolean granted) {
        // A grant goes straight to the picker. A denial only shows a short toast and does not ask
        // again.
        if (granted) {
            openImagePicker();
        } else {
            Toast.makeText(context, "上传头像需要相册和拍照权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void setRefreshingState(final boolean refreshing) {
        // Posting onto the layout's queue makes the change run on the UI thread, after any pending
        // layout of the SwipeRefreshLayout.
        refresh_Layout.post(new Runnable() {
            @Override
            public void run() {
                refresh_Layout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Every call here passes an empty title. canPullDown is true only for entries 6, 10, 17 and
     * 26.
     */
    private void openH5Page(String urlAddress, String title, boolean canPullDown) {
        Intent intent = new Intent(getContext(), H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", urlAddress);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the profile and counters after returning from an H5
        // page or the settings screen.
        loadUserInfo();
        loadSignCount();
    }

    private void openImagePicker() {
        // Single selection with camera, free cropping and compression. The result comes back with
        // request code 188 to the hosting activity, because the selector is created from
        // getActivity().
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .circleDimmedLayer(false)
                .isDragFrame(true)
                .forResult(188);
    }

    public void loadSignCount() {
        // Unlike loadUserInfo this does not check the login state. It is sent with whatever the
        // "UserToken" preference returns.
        Map<String, Object> params = new HashMap<>();
        params.put("method", "getSignAndOutCount");
        params.put("userId", PrefsUtils.getString(getContext(), "UserToken"));

        NetworkRequests.sendGet(0, "http://server.example/Main/api/Job/Ajax.ashx", params, new ResponseCallback() {
            @Override
            public void onSuccess(int index, String response) {
                // A response that arrives after the views are gone would touch unbound views, so
                // it is dropped.
                if (getView() == null) {
                    return;
                }
                MyselfSignCountModel myselfSignCountModel = JSON.parseObject(response, MyselfSignCountModel.class);
                List<MyselfSignCountModel.DataBean> dataList = myselfSignCountModel.getData();
                // Only the first element is used. The badge passed to MainActivity is the sum of
                // both counts: out 2 and sign-up 3 give 5. This cast requires the host activity to
                // be MainActivity.
                if (dataList != null && dataList.size() > 0) {
                    MyselfSignCountModel.DataBean data = dataList.get(0);

                    // Zero or a negative count hides the counter rather than showing "0".
                    if (data.getOut_count() > 0) {
                        lizhi_count_tv.setVisibility(View.VISIBLE);
                        lizhi_count_tv.setText(String.valueOf(data.getOut_count()));
                    } else {
                        lizhi_count_tv.setVisibility(View.GONE);
                    }

                    if (data.getSignup_count() > 0) {
                        baoming_count_tv.setVisibility(View.VISIBLE);
                        baoming_count_tv.setText(String.valueOf(data.getSignup_count()));
                    } else {
                        baoming_count_tv.setVisibility(View.GONE);
                    }

                    ((MainActivity) getActivity()).setMyselfBadge(data.getOut_count() + data.getSignup_count());
                }
            }

            // Failures are ignored, so the counters and the badge keep their last values.
            @Override
            public void onFailure(int index, String error, String response) {

            }
        });
    }

    /**
     * Uses the same default-avatar placeholder and error image as the profile load, so an
     * unreadable path falls back to the default picture.
     */
    public void loadAvatar(String path) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.avater);
        options.error(R.mipmap.avater);

        Glide.with(getContext())
                .load(path)
                .apply(options)
                .into(user_avater_iv);
    }
}
