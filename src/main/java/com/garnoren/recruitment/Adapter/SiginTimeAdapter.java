/*
 * Shows clock-in durations as selectable text cells and highlights one at a time. The selected
 * index is kept in the adapter. A tap moves it, redraws the old and new cells, and passes the
 * chosen duration's formatted text, without the "h", to the listener.
 */
package com.garnoren.recruitment.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.AppHelper;

import java.util.List;

/**
 * 打卡时长宫格，一次只选中一个
 */
public class SiginTimeAdapter extends RecyclerView.Adapter<SiginTimeAdapter.ViewHolder> {
    private final Context context;
    private final List<Double> times;
    /**
     * -1 means nothing is selected yet, so no cell starts highlighted.
     */
    private int selected = -1;
    private SiginTimeClickListener listener;

    public SiginTimeAdapter(Context context, List<Double> times) {
        this.context = context;
        this.times = times;
    }

    public void setOnTimeClickListener(SiginTimeClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Formatted once per bind with 1 as the second argument; the same string is shown in the
        // cell and sent to the listener.
        final String time = AppHelper.formatNumber(times.get(position), 1);
        holder.text.setText(time + "h");
        boolean isSelected = position == selected;
        // Background and text colour are both set on every bind because a recycled cell would
        // otherwise keep the previous cell's colours.
        holder.text.setBackgroundColor(isSelected ? context.getResources().getColor(R.color.c_00c657) : Color.TRANSPARENT);
        holder.text.setTextColor(isSelected ? Color.WHITE : Color.DKGRAY);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int previous = selected;
                // Example: with cell 2 selected, tapping cell 0 sets selected to 0 and rebinds
                // cells 2 and 0, so cell 2 loses its highlight and cell 0 gains it. Tapping the
                // selected cell again rebinds it twice and it stays selected.
                selected = holder.getAdapterPosition();
                notifyItemChanged(previous);
                notifyItemChanged(selected);
                if (listener != null) {
                    listener.onTimeSelected(time);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_tv);
        }
    }

    public interface SiginTimeClickListener {
        void onTimeSelected(String time);
    }
}
