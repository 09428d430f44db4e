/*
 * Moves the child view with id sv inside each page half as far as the page, against the swipe;
 * pages beyond one page away get full alpha.
 */
package com.raldanex.pearbible.bbe.lite.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.raldanex.pearbible.basicenglish.lite.R;

public class ParallaxTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        if (position < -1f || !(position <= 1f)) {   //Outside [-1,1]

            page.setAlpha(1f);
        }
        else {  // [-1,1]

            View parallaxView = page.findViewById(R.id.sv);
            // pageWidth/2 is integer division: width 1081 gives 540, so position 0.5 shifts the
            // child -270 px.
            parallaxView.setTranslationX(-position*(pageWidth/2));
        }
    }
}
