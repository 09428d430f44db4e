package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.view.View;

class RewardedAdClickListener implements View.OnClickListener {
    final ItemPagerAdapter outer;

    RewardedAdClickListener(ItemPagerAdapter paramChapterPager) {
        outer = paramChapterPager;

    }

    public void onClick(View paramView) {
        AdManager.showRewardedAttention((Activity) main.activeContext, null, 0);
    }
}
