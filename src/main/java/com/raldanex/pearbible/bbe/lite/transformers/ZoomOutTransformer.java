/*
 * Shrinks and dims pages within one page of center and nudges them toward it; pages farther away
 * are reset to full size and opacity.
 */
package com.raldanex.pearbible.bbe.lite.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float alpha, scaleFactor, offset;

        if (position >= -1f && position <= 1f) {
            // Scale stops at 0.85 once |position| reaches 0.15, e.g. position 0.1 gives 0.9.
            scaleFactor = Math.max(0.85f, 1f - Math.abs(position));
            float vertical_margin = page.getHeight() * (1f - scaleFactor) / 2f;
            float horizontal_margin = page.getWidth() * (1f - scaleFactor) / 2f;
            // Width 1000, height 1000, scale 0.85: both margins are 75, so a right-hand page
            // shifts -37.5.
            offset = (position < 0f ? horizontal_margin-vertical_margin/2f : -horizontal_margin+vertical_margin/2f);

            // Maps scale 0.85..1 onto alpha 0.5..1, e.g. scale 0.9 gives about 0.67.
            alpha = 0.5f + (scaleFactor - 0.85f) / (1f - 0.85f) * 0.5f;
        } else { //Outside the visible range
            offset = 0f;
            alpha = 1f;
            scaleFactor = 1f;
        }

        page.setAlpha(alpha);
        page.setTranslationX(offset);
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
    }
}
