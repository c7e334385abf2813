package com.garnoren.recruitment.View.banner.trnsform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 手风琴式的翻页效果：离开的一页向边缘收拢
 */
public class AccordionTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setScaleX(1f);
            return;
        }
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }

    /**
     * 轮播图点击
     */
    public interface PageClickListener {
        void onPageClick(int position);
    }
}
