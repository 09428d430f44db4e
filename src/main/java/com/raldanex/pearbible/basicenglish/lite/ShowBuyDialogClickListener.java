/*
 * Opens the purchase dialog on click; main.activeContext must be an Activity at that moment, or
 * the cast throws.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.view.View;

class ShowBuyDialogClickListener implements View.OnClickListener {
    final ItemPagerAdapter pagerAdapter;

    ShowBuyDialogClickListener(ItemPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;

    }

    public void onClick(View view) {
        BillingManager.showBuyDialog((Activity) main.activeContext);
    }
}
