/*
 * Shows a centred consent dialog with agree and decline buttons and two document links, and
 * reports every tap to a PrivacyListener. Callers open it with show() rather than showAtLocation,
 * because show() dims the host window first. The dismiss override restores full opacity on every
 * close path. The popup never closes itself on a tap; the listener decides what each choice does.
 */
package com.garnoren.recruitment.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.AppHelper;

public class PrivacyPopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View contentView;
    private PrivacyListener listener;
    private TextView noTv,yesTv,yonghuTv,yinsiTv;

    public PrivacyPopup(Activity context,PrivacyListener listener){
        this.activity = context;
        this.listener = listener;
        init();
    }

    public void init(){
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_privacy,null);

        noTv = contentView.findViewById(R.id.no_tv);
        yesTv = contentView.findViewById(R.id.yes_tv);
        yonghuTv = contentView.findViewById(R.id.yonghu_tv);
        yinsiTv = contentView.findViewById(R.id.yinsi_tv);


        noTv.setOnClickListener(this);
        yesTv.setOnClickListener(this);
        yinsiTv.setOnClickListener(this);
        yonghuTv.setOnClickListener(this);

        // Because it is neither focusable nor outside-touchable, tapping outside the dialog does
        // not close it, so the user must pick one of the buttons.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        //设置弹出窗体的视图
        this.setContentView(contentView);
        //设置弹出窗体的宽
        this.setWidth(AppHelper.dp2px(activity,260));
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的显示和隐藏动画
        this.setAnimationStyle(R.style.PopAnimation1);
    }

    @Override
    public void onClick(View view) {
        // Every branch only notifies the listener; none of them dismisses the popup.
        switch (view.getId()){
            case R.id.yes_tv:
                listener.onConfirm();
                break;
            case R.id.no_tv:
                listener.onCancel();
                break;
            case R.id.yonghu_tv:
                //用户协议
                listener.onLinkClick(1);
                break;
            case R.id.yinsi_tv:
                //隐私政策
                listener.onLinkClick(2);
                break;
        }
    }

    public void show(){
        WindowManager.LayoutParams lp =activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        // Centred over the activity's decor view with no offset, after the window has been dimmed.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER,0,0);
    }


    @Override
    public void dismiss() {
        // Opacity is reset before super.dismiss, so any dismissal undoes the dimming applied in
        // show().
        WindowManager.LayoutParams lp =activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        super.dismiss();
    }

    public interface PrivacyListener{
        /**
         * 选择确定
         */
        void onConfirm();

        /**
         * 选择否定
         */
        void onCancel();

        /**
         * 链接点击
         * @param type 1:用户协议 2:隐私政策
         */
        void onLinkClick(int type);
    }
}
