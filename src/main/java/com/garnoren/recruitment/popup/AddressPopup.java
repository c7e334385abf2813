/*
 * Shows a fixed-size popup with a grid of addresses for one city, loaded from the server, and
 * passes the tapped address back to the caller. The constructor stores the city and then calls
 * init. init inflates the layout, binds the close icon and the list, dims the host window and
 * installs tap-above-panel dismissal. It then builds the three-column adapter and only after that
 * starts the request. The success callback fills the adapter, and adapter clicks are relayed to
 * AddressSelectListener.
 */
package com.garnoren.recruitment.popup;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.garnoren.recruitment.Adapter.AddressDetailAdapter;
import com.garnoren.recruitment.Model.ZhixiaoshiModel;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.Utils.NetworkRequests;
import com.garnoren.recruitment.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class AddressPopup extends PopupWindow implements View.OnClickListener{

    private Context context;

    private AddressSelectListener listener;

    private View contentView;

    private ImageView closeIv;
    private RecyclerView addressRv;

    private AddressDetailAdapter adapter;
    private String city;
    /**
     * city must be assigned before init runs, because init ends in loadCityList, which calls
     * equals on it; a null city would throw there.
     */
    public AddressPopup(Activity context,AddressSelectListener listener,String city){
        this.context=context;
        this.city = city;
        init(context,listener);
    }


    private void init(Activity context,AddressSelectListener listener){
        this.listener=listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView=inflater.inflate(R.layout.popup_address_detail,null);

        bindViews(contentView);

        //设置弹出窗体的视图
        this.setContentView(this.contentView);
        //设置弹出窗体的宽
        this.setWidth(AppHelper.dp2px(context,300));
        //设置弹出窗体的高
        this.setHeight(AppHelper.dp2px(context,430));
        /**设置弹出窗体可获取焦点*/
        this.setFocusable(true);
        //设置PopupWindow的显示和隐藏动画
        this.setAnimationStyle(R.style.PopAnimation1);

        //设置背景半透明
        WindowManager.LayoutParams lp =context.getWindow().getAttributes();
        // Dims the whole host activity window to half opacity behind the popup.
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);

        // A touch released above the top edge of pingdan1_ll dismisses the popup. For example, if
        // that view's top is 120px, a release at y=80 closes it and a release at y=200 does not.
        // Returning true consumes every touch, including ACTION_DOWN, which keeps the later
        // ACTION_UP coming to this listener.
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

        // setupList has to run before loadCityList, since the success callback writes into adapter
        // and would otherwise find it null.
        setupList();

        loadCityList();
    }

    public void bindViews(View view){
        closeIv = view.findViewById(R.id.close_iv);
        closeIv.setOnClickListener(this);
        addressRv = view.findViewById(R.id.address_rv);
    }

    public void setupList(){
        addressRv.setLayoutManager(new GridLayoutManager(context,3));
        adapter = new AddressDetailAdapter(context);
        adapter.setOnAddressClickListener(new AddressDetailAdapter.AddressClickListener() {
            @Override
            public void onAddressSelected(String value) {
                // The chosen value is only forwarded; the popup stays open and the caller decides
                // whether to dismiss it.
                listener.onAddressSelected(value);
            }
        });
        addressRv.setAdapter(adapter);
    }


    /**
     * method is always getZhiCityList. pId is added only for the four listed city names, taking 1
     * to 4 in the order checked, so any other city sends the request without a pId.
     */
    public void loadCityList(){
        Map<String,Object> params = new HashMap<>();
        params.put("method","getZhiCityList");
        if (city.equals("北京市")){
            params.put("pId",1);
        }else if (city.equals("上海市")){
            params.put("pId",2);
        }else if (city.equals("天津市")){
            params.put("pId",3);
        }else if (city.equals("重庆市")){
            params.put("pId",4);
        }
        NetworkRequests.sendGet(0,"http://api.recruitment.example/Main/api/Home/Ajax.ashx",params,new ResponseCallback(){

            @Override
            public void onSuccess(int index, String response) {
                ZhixiaoshiModel model = JSON.parseObject(response,ZhixiaoshiModel.class);
                // The adapter is replaced only when the parsed list is non-null and non-empty. A
                // null or empty list, or a failure (onFailure is empty), leaves the grid as it
                // was.
                if (null!=model.getData()&&model.getData().size()>0){
                    adapter.setData(model.getData());
                }
            }

            @Override
            public void onFailure(int index, String error, String response) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the close icon is routed here; grid taps go through the adapter listener instead.
        switch (view.getId()){
            case R.id.close_iv:
                dismiss();
                break;
        }
    }



    /**
     * Receives the address string tapped in the grid.
     */
    public interface AddressSelectListener{
        void onAddressSelected(String value);
    }

}
