/*
 * Turns each page about its vertical axis by -30 degrees per page of offset, e.g. position 0.5
 * gives -15.
 */
package com.raldanex.pearbible.bbe.lite.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FlipTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setRotationY(position * -30f);
    }
}
