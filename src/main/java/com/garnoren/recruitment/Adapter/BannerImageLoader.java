/*
 * Loads one banner image from whatever source Glide accepts into the given view.
 */
package com.garnoren.recruitment.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 轮播图的图片加载
 */
public class BannerImageLoader {
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
