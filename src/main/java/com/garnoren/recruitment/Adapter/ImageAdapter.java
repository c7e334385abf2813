/*
 * Shows a job's photo URLs as a grid of image cells and reports the tapped cell's position to a
 * listener. The list is held by reference and has no setter, so changes to the caller's list show
 * only after a notify call.
 */
package com.garnoren.recruitment.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garnoren.recruitment.R;

import java.util.List;

/**
 * 职位实景图片宫格
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private final Context context;
    private final List<String> urls;
    private ImageClickListener listener;

    public ImageAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Each bind starts a new Glide load into the recycled view, which replaces any load still
        // pending for that view.
        Glide.with(context).load(urls.get(position)).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the holder's position at tap time, not the bound position, so the
                    // index stays correct if rows have moved since binding.
                    listener.onImageClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_iv);
        }
    }

    public interface ImageClickListener {
        void onImageClick(int position);
    }
}
