/*
 * Runs a QR scanner screen that reads codes either live from the camera or from an image the user
 * picks from the gallery. Camera scanning is handed to a CaptureManager built over the
 * DecoratedBarcodeView in initData, and camera results are handled there rather than in this
 * class. Gallery images go through QrDecodeTask, and onActivityResult routes the decoded text.
 * Text that AppHelper.isValidUrl accepts opens H5PageActivity and closes this screen; anything
 * else shows a toast. Every lifecycle override forwards to captureManager, so they all rely on
 * initData having created it first.
 */
package com.garnoren.recruitment.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.garnoren.recruitment.Base.FullScreenBaseActivity;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.Utils.QrDecodeTask;
import com.garnoren.recruitment.Utils.StatusBarUtils;

public class QrScannerActivity extends FullScreenBaseActivity implements DecoratedBarcodeView.TorchListener{
    @BindView(R.id.dbv_custom)
    DecoratedBarcodeView dbvCustom;
    @BindView(R.id.cb_switch)
    CheckBox cbSwitch;
    @BindView(R.id.ll_return)
    LinearLayout llReturn;

    @BindView(R.id.tv_album)
    TextView    tvAlbum;

    private CaptureManager captureManager;
    /**
     * Set only by the TorchListener callbacks, so it tracks the real torch rather than the
     * checkbox's checked state.
     */
    private boolean torchOn = false;

    /**
     * Request code for the gallery pick; onActivityResult has a parameter of the same name, which
     * is why it compares against this.requestCode.
     */
    private final int requestCode = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        StatusBarUtils.setTranslucentStatus(this);

        // Registered before the flash toggle can be used so that torchOn is kept in step from the
        // first switch.
        dbvCustom.setTorchListener(this);
        // 没闪光灯隐藏开关按钮
        if (!hasFlash())
            cbSwitch.setVisibility(View.GONE);

        // Must be created here, because onPause, onResume, onDestroy and onSaveInstanceState all
        // call into it without a null check.
        captureManager = new CaptureManager(this, dbvCustom);

        //调用initializeFromIntent()方法初始化扫描
        //然后调用decode()方法开始解码
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for any other request code are left to the superclass only.
        if (requestCode == this.requestCode) {
            // A cancelled pick, or a result with no data, gets the same error toast as an image
            // that could not be decoded.
            if (RESULT_OK == resultCode && data != null) {
                Uri uri = data.getData();
                // The listener receives null when no code is found, which the res != null check
                // maps to the qrcode_error toast.
                new QrDecodeTask(uri, new QrDecodeTask.QrDecodeListener() {
                    @Override
                    public void onDecoded(Result res) {
                        if (res != null) {
                            String result = res.getText();

                            // Two failure messages are kept apart: a code that decodes to plain
                            // text such as a serial number gets no_qrcode, while a null result
                            // gets qrcode_error.
                            if (AppHelper.isValidUrl(result)) {
                                Intent intent = new Intent(QrScannerActivity.this, H5PageActivity.class);
                                // The receiving screen can only read these values under the same
                                // key strings, so keys on both sides must change together.
                                intent.putExtra("IsUrl", true);
                                intent.putExtra("UrlAddress", result);
                                intent.putExtra("Title", getString(R.string.qrcode));
                                startActivity(intent);
                                // Finishing here means backing out of the web page skips the
                                // scanner.
                                finish();
                            } else {
                                AppHelper.showToast(getString(R.string.no_qrcode));
                            }
                        } else {
                            AppHelper.showToast(getString(R.string.qrcode_error));
                        }
                    }
                }).execute();
            } else {
                AppHelper.showToast(getString(R.string.qrcode_error));
            }
        }
    }

    /**
     * 判断手机是否有闪光灯
     * @return true有，false没有
     */
    private boolean hasFlash() {
        // Asks the device as a whole for a flash feature, not the specific camera the scanner
        // opens.
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public void onTorchOn() {
        torchOn = true;
    }

    @Override
    public void onTorchOff() {
        torchOn = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the scanner stop and restart with the screen.
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with initializeFromIntent(getIntent(), savedInstanceState), which receives this
        // state on recreation.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否识别物理按钮事件
        return dbvCustom.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    private void openAlbum()
    {
        // The picked image's content Uri comes back through onActivityResult under requestCode.
        Intent intent=new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    @OnClick({R.id.cb_switch, R.id.ll_return, R.id.tv_album})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_switch:
                // Chooses on or off from torchOn instead of the checkbox state, so a mismatch
                // between the two cannot leave the torch stuck.
                if (torchOn)
                    dbvCustom.setTorchOff();
                else
                    dbvCustom.setTorchOn();
                break;
            case R.id.ll_return:
                finish();
                break;

            case	R.id.tv_album:
                openAlbum();
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_scanner;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
}
