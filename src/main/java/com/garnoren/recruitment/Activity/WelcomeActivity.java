/*
 * Splash screen that may show the privacy popup, then fetches a start image and shows it for a
 * short countdown before opening MainActivity. After a 500 ms delay the DiskCache key isFrist
 * picks the path: "true" goes to prepareMain, anything else shows PrivacyPopup, whose confirm
 * leads to prepareMain and whose cancel ends the process. A failed request, an empty list, an
 * empty image address or a failed image load each open MainActivity at once. A loaded image starts
 * the countdown; the flags navigating and jumpOnFinish keep the countdown, the skip button and an
 * image tap from opening MainActivity twice.
 */
package com.garnoren.recruitment.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.Model.StartImageModel;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.DiskCache;
import com.garnoren.recruitment.Utils.NetworkRequests;
import com.garnoren.recruitment.popup.PrivacyPopup;
import com.garnoren.recruitment.http.ResponseCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends FragmentActivity implements PrivacyPopup.PrivacyListener {
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    /**
     * Created with the activity on the main thread; it carries only the delayed first-launch
     * check, which onDestroy removes.
     */
    private Handler handler = new Handler();
    /**
     * Ticks left on the skip label; each interval tick lowers it by one.
     */
    private int countdown = 3;
    private Intent nextIntent;
    private Disposable disposable;
    /**
     * True until the countdown reaches zero or skip is pressed; skip navigates only while it is
     * true.
     */
    private boolean navigating = true;
    /**
     * Cleared when the image is tapped, so a countdown that reaches zero afterwards does not open
     * MainActivity again.
     */
    private boolean jumpOnFinish = true;
    private PrivacyPopup privacyPopup;
    /**
     * First entry of the start-image reply; it stays null until a reply with entries arrives, and
     * image taps do nothing while it is null.
     */
    private StartImageModel.DataBean startImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ButterKnife.bind(this);

        // When the launch only brought an existing task to the front, the splash closes at once
        // instead of running its start sequence on top of it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        privacyPopup = new PrivacyPopup(this, this);

        startDelay();
    }

    private void startDelay() {
        // The check runs 500 ms after onCreate, on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkFirstLaunch();
            }
        }, 500);
    }

    private void checkFirstLaunch() {
        // The stored value must be exactly "true"; any other value shows the privacy popup
        // instead.
        if (DiskCache.getInstance(this).get("isFrist").equals("true")) {
            prepareMain();
        } else {
            privacyPopup.show();
        }
    }

    private void prepareMain() {
        // These two preference keys are reset on each start, before the start image is requested.
        PrefsUtils.remove(getApplicationContext(), "AppStatus");
        PrefsUtils.remove(getApplicationContext(), "RefreshLivePage");

        requestStartImage();

    }

    /**
     * 监听 Back 键按下事件
     * 注意:
     * super.onKeyDown(keyCode, event)表示默认处理.即按下 back 键会退出应用
     * return false 表示按下 back 键不会退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is swallowed; repeats from a held key, with a repeat count above 0,
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void requestStartImage() {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "getApplicationStartImg");

        NetworkRequests.sendGet(0, "http://api.recruit.example/Main/api/Home/Ajax.ashx", map, new ResponseCallback() {

            @Override
            public void onFailure(int index, String error, String response) {
                // An answer that comes after the screen was destroyed is dropped.
                if (isDestroyed()) {
                    return;
                }
                nextIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(nextIntent);
                finish();
            }

            @Override
            public void onSuccess(int index, String response) {
                if (isDestroyed()) {
                    return;
                }
                // Only the first entry is used; any further entries are ignored.
                StartImageModel imageModel = JSON.parseObject(response, StartImageModel.class);
                if (imageModel.getData() != null && imageModel.getData().size() > 0) {
                    startImage = imageModel.getData().get(0);
                    // An empty image address skips the ad and opens MainActivity directly.
                    if (startImage.getApp_start_Img().isEmpty()) {
                        nextIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(nextIntent);
                        finish();
                    } else {
                        ivAd.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The error drawable is what Glide would show on failure, but onLoadFailed
                        // leaves for MainActivity anyway.
                        RequestOptions options = new RequestOptions().error(R.mipmap.welcome);
                        Glide.with(WelcomeActivity.this).load(startImage.getApp_start_Img())
                                .apply(options)
                                .listener(new RequestListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        // Glide hands the resource over untyped; the cast passes
                                        // it to the typed helper below.
                                        return onImageReady((Drawable) resource, model, target,
                                                dataSource, isFirstResource);

                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                                Target target, boolean isFirstResource) {
                                        // Returning false lets Glide carry on with its own failure
                                        // handling while the screen is already closing.
                                        nextIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                                        startActivity(nextIntent);
                                        finish();
                                        return false;
                                    }

                                    public boolean onImageReady(Drawable drawable, Object model, Target<Drawable> target,
                                                                DataSource dataSource, boolean isFirstResource) {
                                        // The countdown starts only once the image is ready, so a
                                        // slow download delays the countdown instead of shortening
                                        // the time the image is shown; returning false lets Glide
                                        // put the drawable into ivAd itself.
                                        startCountdown();
                                        return false;
                                    }
                                })
                                .into(ivAd);
                    }
                } else {
                    // 没有启动图时直接进入首页
                    nextIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(nextIntent);
                    finish();
                }
            }
        });
    }

    private void startCountdown() {
        tvSkip.setVisibility(View.VISIBLE);
        // First tick after 100 ms, then one every 1000 ms. Starting from 3, the label reads 跳过 2,
        // then 跳过 1, then 跳过 0, and MainActivity opens about 2.1 s after the image appeared. Ticks
        // are delivered on the main thread, so the label can be set.
        Observable.interval(100, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long l) {
                        countdown--;
                        tvSkip.setText("跳过 " + countdown);
                        // At zero, navigating is cleared so a later skip tap does nothing. After
                        // an image tap (jumpOnFinish false) ticks keep coming until onDestroy
                        // disposes them; each one goes below zero without navigating.
                        if (countdown <= 0) {
                            navigating = false;
                            if (jumpOnFinish) {
                                navigateToMain();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that skip, navigateToMain and onDestroy can stop the interval.
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void navigateToMain() {
        // Stops the interval first, so no later tick calls back into a finishing screen.
        if (disposable != null) {
            disposable.dispose();
        }
        nextIntent = new Intent(this, MainActivity.class);
        startActivity(nextIntent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval if the screen is destroyed before the countdown ends, and drops the
        // first-launch check if it has not run yet.
        if (disposable != null) {
            disposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);
    }


    @OnClick({R.id.iv_ad, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                // Taps before a start image is known, or on one with an empty link, do nothing,
                // and the countdown carries on.
                if (null != startImage) {
                    if (startImage.getApp_atart_Img_url().isEmpty()) {

                    } else {
                        // Set before leaving so the still-running countdown cannot navigate a
                        // second time.
                        jumpOnFinish = false;
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        Log.d("link123", startImage.getApp_atart_Img_url());
                        // MainActivity receives the ad link under the extra key link.
                        intent.putExtra("link", startImage.getApp_atart_Img_url());
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case R.id.tv_skip:
                // The interval is stopped even when navigation is no longer allowed.
                if (disposable != null) {
                    disposable.dispose();
                }
                // navigating prevents a second MainActivity after the countdown has finished or
                // after an earlier skip.
                if (navigating) {
                    navigating = false;
                    navigateToMain();
                }
                break;
        }
    }

    /**
     * IsUrl is always true here; the remaining extras carry the three arguments unchanged.
     */
    private void openH5Page(String urlAddress, String title, boolean canPullDown) {
        Intent intent = new Intent(this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", urlAddress);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    @Override
    public void onCancel() {
        // Declining the privacy terms ends the whole process, not just this activity.
        System.exit(0);
    }

    @Override
    public void onConfirm() {
        // Accepting closes the popup and continues with the normal start sequence.
        privacyPopup.dismiss();
        prepareMain();
    }

    @Override
    public void onLinkClick(int index) {
        // Index 1 opens the user rules page; any other index opens the privacy policy.
        if (index == 1) {
            //用户协议条约
            openH5Page("http://web.recruit.example/Main/user_protect.aspx", "", false);
        } else {
            //隐私政策
            openH5Page("http://web.recruit.example/Main/hide_protect.aspx", "", false);

        }

    }
}
