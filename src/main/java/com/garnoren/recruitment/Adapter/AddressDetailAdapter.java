/*
 * Shows district names as a grid of single text cells and reports the tapped name to a listener.
 * The screen calls setData with the list and sets the listener. Only the name string of each item
 * leaves the adapter.
 */
package com.garnoren.recruitment.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnoren.recruitment.Model.ZhixiaoshiModel;
import com.garnoren.recruitment.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直辖市的区县宫格
 */
public class AddressDetailAdapter extends RecyclerView.Adapter<AddressDetailAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty, so the grid draws no cells before the first setData.
     */
    private List<ZhixiaoshiModel.DataBean> data = new ArrayList<>();
    private AddressClickListener listener;

    public AddressDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ZhixiaoshiModel.DataBean> data) {
        // Copies the list, so later changes to the caller's list show only after another setData.
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void setOnAddressClickListener(AddressClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Read again on every bind, so a recycled cell reports the name of the item it now shows.
        final String name = data.get(position).getS_name();
        holder.text.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still gets the tap; with
                // none set, taps do nothing.
                if (listener != null) {
                    listener.onAddressSelected(name);
                }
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

    public interface AddressClickListener {
        void onAddressSelected(String value);
    }
}
