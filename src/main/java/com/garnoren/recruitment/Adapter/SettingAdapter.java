/*
 * Lists settings menu items by name. A tap opens the web page screen with the item's URL and name,
 * passed as intent extras. The list is read directly at each bind, and the adapter has no way to
 * replace it.
 */
package com.garnoren.recruitment.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnoren.recruitment.Activity.H5PageActivity;
import com.garnoren.recruitment.Model.SettingModel;
import com.garnoren.recruitment.R;

import java.util.List;

/**
 * 设置页菜单，点击打开对应的 H5 页面
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> {
    private final Activity activity;
    private final List<SettingModel.DataBean> data;

    public SettingAdapter(Activity activity, List<SettingModel.DataBean> data) {
        this.activity = activity;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SettingModel.DataBean menu = data.get(position);
        holder.text.setText(menu.getMenu_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, H5PageActivity.class);
                // Extras are matched by exact key spelling on the receiving side, so renaming a
                // key here needs the same change where H5PageActivity reads it.
                intent.putExtra("IsUrl", true);
                intent.putExtra("UrlAddress", menu.getMenu_url());
                intent.putExtra("Title", menu.getMenu_name());
                intent.putExtra("CanPullDown", false);
                // Started from the activity given to the constructor, so the new screen joins that
                // activity's task without an extra flag.
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_tv);
        }
    }
}
