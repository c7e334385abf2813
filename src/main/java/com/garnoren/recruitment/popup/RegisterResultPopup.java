/*
 * Shows a full-width confirmation sheet after a job application, with a status heading and a
 * numbered summary rendered from HTML. The constructor stores every argument before calling init,
 * because init calls bindViews, which reads status, positionName, reportTime and staffContact to
 * build the text. init also dims the host window and installs the same tap-above-panel dismissal
 * as the address popup. The close icon and the confirm button both dismiss.
 */
package com.garnoren.recruitment.popup;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnoren.recruitment.R;

public class RegisterResultPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private String companyName;
    private String positionName;
    private String reportTime;
    private String address;
    private String staffContact;


    private TextView contentTv;
    private TextView defineTv;
    private ImageView closeIv;
    private View contentView;
    private String status;
    private TextView statusTv;

    public RegisterResultPopup(Activity context,String companyName,String positionName,String reportTime,String address,String staffContact,String status){
        this.companyName = companyName;
        this.positionName = positionName;
        this.reportTime = reportTime;
        this.address = address;
        this.staffContact = staffContact;
        this.context=context;
        // status must be set and non-null before init, because bindViews calls equals on it.
        this.status = status;
        init(context);
    }


    private void init(Activity context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView=inflater.inflate(R.layout.popup_now_sigln,null);

        bindViews(contentView);

        //设置弹出窗体的视图
        this.setContentView(this.contentView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        /**设置弹出窗体可获取焦点*/
        this.setFocusable(true);
        //设置PopupWindow的显示和隐藏动画
        this.setAnimationStyle(R.style.PopAnimation1);

        //设置背景半透明
        WindowManager.LayoutParams lp =context.getWindow().getAttributes();
        // Dims the host activity window to half opacity while the sheet is shown.
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);

        // A release above the top of pingdan1_ll closes the sheet. Returning true consumes all
        // touches, so the sheet content gets no other touch handling here.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View view = contentView.findViewById(R.id.pingdan1_ll);
                int height = view.getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    public void bindViews(View view){
        contentTv = view.findViewById(R.id.content_tv);
        defineTv = view.findViewById(R.id.define_tv);
        closeIv = view.findViewById(R.id.close_iv);
        statusTv = view.findViewById(R.id.sigln_tv);

        defineTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        String contentStr = "";
        // Only the exact string "1" selects the 申请成功 heading and the 申请岗位 label. Any other status
        // selects 报名成功 and 报名岗位, and the other five items are identical.
        if (status.equals("1")){
            statusTv.setText("申请成功");
            // For example, positionName "Cook" and reportTime "Mon" produce the lines "1.申请岗位:
            // Cook" and "2.报到时间: Mon(周一~周六13:30)". The <br/> tags split the items into lines, and
            // the font tag colours the final note.
            contentStr =  "1.申请岗位: "+positionName+"<br/>"
                    + "2.报到时间: "+reportTime+"(周一~周六13:30)<br/>"
                    + "3.集合地点: 职位下方定位，点击即可获取路线<br/>"
                    + "4.入职准备: 身份证原件、复印件*2、寸照*2<br/>"
                    + "5.服务专员: "+staffContact+"<br/>"
                    + "6.注意事项: 为防止上当受骗，请您务必到 \"该职位下方指定地点报到集合\"。如有疑问请联系服务专员，特殊情况可联系平台客服。(<font color=\"#DC143C\">请截屏保留此页面</font>)";
        }else {
            statusTv.setText("报名成功");
            contentStr =  "1.报名岗位: "+positionName+"<br/>"
                    + "2.报到时间: "+reportTime+"(周一~周六13:30)<br/>"
                    + "3.集合地点: 职位下方定位，点击即可获取路线<br/>"
                    + "4.入职准备: 身份证原件、复印件*2、寸照*2<br/>"
                    + "5.服务专员: "+staffContact+"<br/>"
                    + "6.注意事项: 为防止上当受骗，请您务必到 \"该职位下方指定地点报到集合\"。如有疑问请联系服务专员，特殊情况可联系平台客服。(<font color=\"#DC143C\">请截屏保留此页面</font>)";
        }

        // Html.fromHtml turns the br and font tags into line breaks and a coloured span for the
        // TextView.
        contentTv.setText(Html.fromHtml(contentStr));
    }

    @Override
    public void onClick(View view) {
        // The close icon and the confirm button have the same effect.
        switch (view.getId()){
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.define_tv:
                dismiss();
                break;
        }
    }
}
