/*
 * Applies no transform, so pages keep the ViewPager's plain sliding.
 */
package com.raldanex.pearbible.bbe.lite.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NoneTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) { }
}
