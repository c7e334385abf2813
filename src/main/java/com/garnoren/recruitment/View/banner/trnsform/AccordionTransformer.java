/*
 * Holds only the page-click callback that LiveBanner uses to report tapped page indexes.
 */
package com.garnoren.recruitment.View.banner.trnsform;

public class AccordionTransformer {
    /**
     * 轮播图点击
     */
    public interface PageClickListener {
        void onPageClick(int position);
    }
}
