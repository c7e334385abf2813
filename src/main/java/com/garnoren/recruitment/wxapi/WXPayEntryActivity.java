/*
 * Activity that WeChat launches with a payment result. It turns the outcome of a pay command into
 * a WXPAY_SUCCESS or WXPAY_FAIL broadcast for any receiver registered for those actions, then
 * finishes. Other response types just close the activity.
 */
package com.garnoren.recruitment.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Unlike WXEntryActivity, this one does not call registerApp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are broadcast. Any error code other than ERR_OK, including a user
        // cancel, becomes WXPAY_FAIL.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode==BaseResp.ErrCode.ERR_OK){
                Intent i = new Intent("WXPAY_SUCCESS");
                // The broadcast carries only the action, with no extras, so receivers cannot see
                // the error code.
                sendBroadcast(i);
            }else {
                Intent i = new Intent("WXPAY_FAIL");
                sendBroadcast(i);
            }
        }
        //关闭当前页面
        finish();
    }
}
