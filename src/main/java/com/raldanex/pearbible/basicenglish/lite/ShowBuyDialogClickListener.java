package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.view.View;

class ShowBuyDialogClickListener implements View.OnClickListener {
    final ChapterPager outer;

    ShowBuyDialogClickListener(ChapterPager paramChapterPager) {
        outer = paramChapterPager;

    }

    public void onClick(View paramView) {
        BillingManager.showBuyDialog((Activity) main.activeContext);
    }
}
