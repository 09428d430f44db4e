package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.view.View;

class ShowBuyDialogClickListener implements View.OnClickListener {
    final ItemPagerAdapter outer;

    ShowBuyDialogClickListener(ItemPagerAdapter paramChapterPager) {
        outer = paramChapterPager;

    }

    public void onClick(View paramView) {
        BillingManager.showBuyDialog((Activity) main.activeContext);
    }
}
