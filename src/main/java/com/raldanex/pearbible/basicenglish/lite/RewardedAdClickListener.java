/*
 * A click asks AdManager to show its rewarded prompt, casting main.activeContext to Activity. That
 * context must therefore be an Activity when the click happens.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.view.View;

class RewardedAdClickListener implements View.OnClickListener {
    final ItemPagerAdapter pagerAdapter;

    RewardedAdClickListener(ItemPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;

    }

    public void onClick(View v) {
        AdManager.showRewardedAttention((Activity) main.activeContext, null, 0);
    }
}
