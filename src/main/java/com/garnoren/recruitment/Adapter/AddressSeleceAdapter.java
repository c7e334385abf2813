/*
 * Lists place search results as title-and-address rows and hands the tapped place's address,
 * title, longitude and latitude to a listener. The list given to the constructor is kept as it is,
 * while setData replaces it with a copy and redraws.
 */
package com.garnoren.recruitment.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnoren.recruitment.Model.SeachAddressModel;
import com.garnoren.recruitment.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索建议列表
 */
public class AddressSeleceAdapter extends RecyclerView.Adapter<AddressSeleceAdapter.ViewHolder> {
    private final Context context;
    private List<SeachAddressModel.DataBean> data;
    private AddressSelectListener listener;

    public AddressSeleceAdapter(Context context, List<SeachAddressModel.DataBean> data) {
        this.context = context;
        // Stored without copying and may be null; getItemCount then reports zero.
        this.data = data;
    }

    public void setData(List<SeachAddressModel.DataBean> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void setOnAddressSelectListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_title_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SeachAddressModel.DataBean place = data.get(position);
        holder.title.setText(place.getTitle());
        holder.address.setText(place.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Argument order is address, title, longitude, latitude, as the listener
                    // declares. The compiler would not catch a swap of the two doubles.
                    listener.onAddressSelected(place.getAddress(), place.getTitle(), place.getLng(), place.getLat());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check covers a null list from the constructor. setData with null fails in the
        // ArrayList copy instead.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, address;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_tv);
            address = itemView.findViewById(R.id.detail_tv);
        }
    }

    public interface AddressSelectListener {
        void onAddressSelected(String detail_address, String title, double lng, double lat);
    }
}
