/*
 * Holds pages at zero or positive positions in place, so only pages left of center visibly slide.
 */
package com.raldanex.pearbible.bbe.lite.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ReverseTranslateTransformer implements ViewPager.PageTransformer {

    //Custom Animation Transformer

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        if (position < 0) {   //Negative positions
            page.setTranslationX(0f);
        }
        else {  //Zero and positive positions
            // Width 1000 at position 0.3 gives -300, cancelling the pager's own +300 offset.
            page.setTranslationX(-pageWidth*position);
        }
    }
}
