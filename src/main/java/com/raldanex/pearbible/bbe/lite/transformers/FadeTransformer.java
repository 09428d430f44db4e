/*
 * Sets each page's alpha to |(|position| - 1)|: 1 at center, 0.5 at ±0.5, 0 one page away.
 */
package com.raldanex.pearbible.bbe.lite.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadeTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.abs((Math.abs(position) - 1f)));
    }
}
