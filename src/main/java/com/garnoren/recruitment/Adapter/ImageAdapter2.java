/*
 * Pages through full-size images, making one ImageView per URL when a page is needed and scaling
 * it to fit inside the page. Each page's view is also its key, which is why isViewFromObject
 * compares by identity and destroyItem removes that same object.
 */
package com.garnoren.recruitment.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 大图浏览的翻页适配器
 */
public class ImageAdapter2 extends PagerAdapter {
    private final Context context;
    private final List<String> urls;

    public ImageAdapter2(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Built in code rather than inflated, so no layout file is needed; the match-parent sizing
        // below makes it fill the page.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(urls.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager calls this for pages it drops; removing the view stops old pages from piling
        // up in the container.
        container.removeView((View) object);
    }
}
