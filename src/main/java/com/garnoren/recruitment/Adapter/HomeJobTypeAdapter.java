/*
 * Shows job categories as icon-and-name cells and routes each tap by whether the category is open.
 * Open categories pass their id and page address to onJobTypeSelected. Closed ones call
 * onJobTypeClick with no arguments, so the screen can show a notice. Icons load through Glide,
 * with the app logo shown while loading and on failure.
 */
package com.garnoren.recruitment.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnoren.recruitment.Model.JobTypeModel;
import com.garnoren.recruitment.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页职位类型宫格：已开放的类型打开其页面，未开放的给出提示
 */
public class HomeJobTypeAdapter extends RecyclerView.Adapter<HomeJobTypeAdapter.ViewHolder> {
    private final Context context;
    private List<JobTypeModel.DataBean> data;
    private JobTypeClickListener listener;

    public HomeJobTypeAdapter(Context context, List<JobTypeModel.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<JobTypeModel.DataBean> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void setOnJobTypeClickListener(JobTypeClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_job_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final JobTypeModel.DataBean type = data.get(position);
        holder.name.setText(type.getType_name());
        Glide.with(context).load(type.getType_img())
                .apply(new RequestOptions().placeholder(R.mipmap.logo).error(R.mipmap.logo)).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the tap is dropped before the open check.
                if (listener == null) {
                    return;
                }
                // Only the value 1 counts as open. 0 or any other value goes to the closed branch;
                // for example, is_open 2 still shows the notice.
                if (type.getIs_open() == 1) {
                    listener.onJobTypeSelected(type.getId(), type.getType_url());
                } else {
                    listener.onJobTypeClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor gives an empty grid.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.type_iv);
            name = itemView.findViewById(R.id.type_tv);
        }
    }

    public interface JobTypeClickListener {
        /**
         * 该类别暂未开放
         */
        void onJobTypeClick();

        void onJobTypeSelected(String typeId, String url);
    }
}
