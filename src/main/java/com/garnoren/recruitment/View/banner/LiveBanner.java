/*
 * Shows a list of image strings in a ViewPager with a row of dot indicators, and can advance pages
 * on a main-thread timer. The setters only store values and return this for chaining; nothing
 * takes effect until start() builds the adapter and dots and schedules the timer. Page changes
 * repaint the dots, and detaching from the window cancels the timer.
 */
package com.garnoren.recruitment.View.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnoren.recruitment.Adapter.BannerImageLoader;
import com.garnoren.recruitment.View.banner.trnsform.AccordionTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：ViewPager 加指示器，按设定的间隔自动翻页
 */
public class LiveBanner extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Main-looper handler, so page flips run on the UI thread that owns the ViewPager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> images = new ArrayList<>();
    private BannerImageLoader imageLoader;
    private boolean autoPlay;
    private int delayTime = 3000;
    private int indicatorGravity = BannerConfig.CENTER;
    private int bannerStyle = BannerConfig.indicatorStyle;
    private AccordionTransformer.PageClickListener pageClickListener;

    /**
     * Advances one page with wrap-around and always reposts itself, so once started it runs until
     * removeCallbacks; e.g. with 3 images on page 2 it goes to (2+1)%3 = 0.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size(), true);
            }
            handler.postDelayed(this, delayTime);
        }
    };

    public LiveBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the highlighted dot in step with the page, whether the page changed by a swipe or
        // by the timer.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public LiveBanner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public LiveBanner setImages(List<String> images, BannerImageLoader imageLoader) {
        this.images.clear();
        // Copies the entries into the banner's own list, so later changes to the caller's list
        // reach the adapter only through another setImages call.
        this.images.addAll(images);
        // instantiateItem calls this loader, so images and loader must be set before start().
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * BannerConfig.LEFT / CENTER / RIGHT
     */
    public LiveBanner setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        return this;
    }

    public LiveBanner setBannerStyle(int style) {
        bannerStyle = style;
        return this;
    }

    public LiveBanner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public void setOnPageClickListener(AccordionTransformer.PageClickListener listener) {
        pageClickListener = listener;
    }

    /**
     * 按已设定的图片和样式显示，并开始自动翻页
     */
    public LiveBanner start() {
        viewPager.setAdapter(new BannerAdapter());
        buildIndicator();
        // Removing the callback first keeps repeated start() calls from stacking several timers
        // that would flip pages faster.
        handler.removeCallbacks(nextPage);
        // With autoPlay off, or with fewer than two images, no timer is scheduled.
        if (autoPlay && images.size() > 1) {
            handler.postDelayed(nextPage, delayTime);
        }
        return this;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // Maps BannerConfig codes to Gravity; unknown codes fall back to centre.
        int gravity = indicatorGravity == BannerConfig.LEFT ? Gravity.LEFT
                : indicatorGravity == BannerConfig.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
        // Gravity is applied even when no dots are built; dots appear only in the dot style with
        // at least two images, and otherwise the row stays empty.
        if (bannerStyle != BannerConfig.indicatorStyle || images.size() < 2) {
            return;
        }
        // Dots are 6dp squares; e.g. at density 2 that is 12 px, with 6 px left and right margins
        // and 12 px above and below.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicator.addView(dot, params);
        }
        // Highlights the current page at once instead of waiting for the next page change.
        showIndicator(viewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets a new oval drawable: the current page is opaque white and the rest are
            // half-alpha white (0x80).
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting flip, so the handler no longer runs page changes after the view
        // leaves the window.
        handler.removeCallbacks(nextPage);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position indexes images directly, because getCount equals the list size and adds no
            // extra pages for looping.
            imageLoader.displayImage(getContext(), images.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        // Reports the page index this view was created for.
                        pageClickListener.onPageClick(position);
                    }
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view added in instantiateItem; the view itself is the key object,
            // which matches isViewFromObject.
            container.removeView((View) object);
        }
    }
}
