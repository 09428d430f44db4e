/*
 * Scrolls each page's content by its width times position.
 */
package com.raldanex.pearbible.bbe.lite.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScrollTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View pageView, float position) {
        // Both branches yield (int)(width * position), truncated toward zero, e.g. width 400 at
        // 0.25 gives 100.
        pageView.setScrollX(position < 0 ? (int) (pageView.getWidth() * position) :
                                                 (position > 0 ? -(int) (pageView.getWidth() * -position) : 0));
    }
}
