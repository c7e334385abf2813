/*
 * Shows a per-second countdown in a TextView, with the start time in milliseconds read on every
 * tick from DiskCache under cacheKey. Any helper that uses the same key continues the same
 * countdown. The constructor starts a Handler loop that reschedules itself until more than
 * timeoutSeconds have passed. It then writes "0" back and shows a label chosen by mode.
 * checkCountdown applies the same test to decide whether to call onFinished.
 */
package com.garnoren.recruitment.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.garnoren.recruitment.R;

/**
 * 倒计时类，根据缓存中存入的时间判断
 */
public class CountdownHelper {
    private Context context;
    private final long timeoutSeconds;
    private TextView countdownView;
    private String cacheKey;
    private String mode;
    private CountdownListener countdownListener;

    public CountdownHelper(String cacheKey, Context context, long timeoutSeconds, TextView countdownView,String mode) {
        this.cacheKey = cacheKey;
        this.mode = mode;
        this.context = context;
        this.timeoutSeconds = timeoutSeconds;
        this.countdownView = countdownView;
        if (this.countdownView == null) {
            Toast.makeText(context, context.getString(R.string.CountDownMsgUtils_button_null), Toast.LENGTH_SHORT).show();
            return;
        }
        // The handler field is set before the constructor body runs, so it already exists here.
        // This message runs the first tick.
        handler.sendMessage(handler.obtainMessage());
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countdownView == null)
                return;

            long now = System.currentTimeMillis();
            long startTime = AppHelper.parseLongSafe(DiskCache.getInstance(context).get(cacheKey));
            // Whole seconds elapsed; integer division truncates, so 15.9 s counts as 15.
            long diff = (now - startTime) / 1000;

            // A stored start time of 0 means no countdown is running, so the loop stops and the
            // view is not changed.
            if (startTime == 0) {
                return;
            }
            // A diff equal to timeoutSeconds still counts down: with 60, the text shows 0 for one
            // tick and the loop ends at 61. Writing "0" makes later ticks and checkCountdown treat
            // the countdown as over.
            if (startTime != 0 && diff > timeoutSeconds) {
                DiskCache.getInstance(context).put(cacheKey, "0");
                if ("1".equals(mode)) {
                    countdownView.setTextColor(context.getResources().getColor(R.color.c_00c657));
                    countdownView.setText(context.getString(R.string.CountDownMsgUtils_recover_send));
                }else{
                    countdownView.setTextColor(context.getResources().getColor(R.color.c_00c657));
                    countdownView.setText(context.getString(R.string.CountDownMsgUtils_recover_get));
                }
                return;
            }
            handler.sendMessageDelayed(new Message(), 1000);
            if ("1".equals(mode)) {
                countdownView.setTextColor(context.getResources().getColor(R.color.c_00c657));
            }else{
                countdownView.setTextColor(context.getResources().getColor(R.color.c_00c657));
            }
            // The subtraction runs before the string concatenation, so 60 - 15 shows "45" followed
            // by the suffix.
            countdownView.setText(timeoutSeconds - diff + context.getString(R.string.CountDownMsgUtils_s_recover_get));

        }
    };

    public void cancel() {
        // Removes every pending tick, which stops the loop; the cached start time stays as it is.
        handler.removeCallbacksAndMessages(null);
    }

    //倒计时已结束则回调监听，否则按需提示
    public void checkCountdown(boolean fromGet, String toast, CountdownListener listener) {
        if(countdownView == null)   return;
        countdownListener = listener;
        long now = System.currentTimeMillis();
        long startTime = AppHelper.parseLongSafe(DiskCache.getInstance(context).get(cacheKey));
        long diff = (now - startTime) / 1000;
        // Same end test as the handler.
        if (startTime == 0 || diff > timeoutSeconds) {
            listener.onFinished();
        } else {
            if (fromGet)
                AppHelper.showToast(context.getString(R.string.CountDownMsgUtils_Msg_fasong_Success));
        }
    }

    //倒计时监听事件
    public interface CountdownListener {
        void onFinished();
    }
}
