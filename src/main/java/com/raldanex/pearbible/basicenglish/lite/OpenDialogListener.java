/*
 * Dialog button click handler that calls BillingManager.showBuyDialog, using the activity given at
 * construction as its host.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.content.DialogInterface;

final class OpenDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;

    OpenDialogListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        BillingManager.showBuyDialog(this.activity);
    }
}
