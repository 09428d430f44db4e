/*
 * Only the page entering from the right, strictly between positions 0 and 1, is faded, shrunk and
 * held in place; every other page is reset.
 */
package com.raldanex.pearbible.bbe.lite.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleFadeTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float alpha = 1f;
        float scaleFactor = 1f;
        float offset = 0f;

        if (position > 0f && position < 1f) {
            alpha = 1f - position;
            // Scale falls from 1 to 0.75, e.g. position 0.5 gives scale 0.875 and alpha 0.5.
            scaleFactor = (1f - Math.abs(position)) * 0.25f + 0.75f;
            offset = -position * page.getWidth();
        }

        page.setAlpha(alpha);
        page.setTranslationX(offset);
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
    }
}
