/*
 * Lists recommended jobs and fills each row from the job's nested x detail when it exists, or from
 * the job itself otherwise. A tap opens the detail screen with the job's ud_id. salaryUnit is
 * public and static, so other code can turn a salary id into the same unit suffix.
 */
package com.garnoren.recruitment.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnoren.recruitment.Activity.RecruitmentDetailActivity;
import com.garnoren.recruitment.Model.HomeJobRecommendModel;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐职位列表，点击打开职位详情
 */
public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendAdapter.ViewHolder> {
    private final Activity activity;
    private List<HomeJobRecommendModel.ResultBean.DataBean> data;

    public HomeRecommendAdapter(Activity activity, List<HomeJobRecommendModel.ResultBean.DataBean> data) {
        this.activity = activity;
        this.data = data;
    }

    public void setData(List<HomeJobRecommendModel.ResultBean.DataBean> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * 薪资单位：1 元/月，2 元/日，3 元/小时，4 元/件
     */
    public static String salaryUnit(int salaryId) {
        // Any id outside 1 to 4, including 0, gives an empty suffix, so the price shows with no
        // unit.
        switch (salaryId) {
            case 1:
                return "元/月";
            case 2:
                return "元/日";
            case 3:
                return "元/小时";
            case 4:
                return "元/件";
            default:
                return "";
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_home_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HomeJobRecommendModel.ResultBean.DataBean job = data.get(position);
        HomeJobRecommendModel.ResultBean.DataBean.XBean x = job.getX();
        // Uses the detail title first, and falls back to the job's own title when x or its title
        // is null.
        holder.title.setText(x != null && x.getJob_title() != null ? x.getJob_title() : job.getTitle());
        // The price text is the raw price with the unit added. For example, price 5000 with
        // salary_id 2 gives "5000元/日". With no x, price, area and label are all blank.
        holder.price.setText(x == null ? "" : x.getJob_price() + salaryUnit(x.getSalary_id()));
        holder.area.setText(x == null ? "" : x.getJob_area());
        holder.label.setText(x == null ? "" : x.getJob_label());
        // A distance of zero or less leaves the field blank instead of formatting it.
        holder.distance.setText(job.getDistance() > 0 ? AppHelper.formatDistance(job.getDistance()) : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ud_id goes to the detail screen; the row's other fields are not passed.
                RecruitmentDetailActivity.start(activity, job.getUd_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, price, area, label, distance;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.job_title_tv);
            price = itemView.findViewById(R.id.job_price_tv);
            area = itemView.findViewById(R.id.job_area_tv);
            label = itemView.findViewById(R.id.job_label_tv);
            distance = itemView.findViewById(R.id.distance_tv);
        }
    }
}
