/*
 * Opens the promo dialog from a click, passing true as its second argument.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

final class ShowPromoDialogClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Uses whatever main.activeContext holds at click time.
        AlertDialogs.showPromoDialog(main.activeContext, true);
    }
}
