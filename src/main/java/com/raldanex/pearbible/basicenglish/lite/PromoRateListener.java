/*
 * Handles one dialog button. It sets main.settings.rateusSuccessfulClick before starting a VIEW
 * intent for a store page, so the flag is already set even if starting the activity throws.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The rate button of the promo dialog: records the click and opens the app's store page.
 */
final class PromoRateListener implements DialogInterface.OnClickListener {
    /**
     * Starts the VIEW activity and is held for the listener's whole lifetime.
     */
    final Context context;

    PromoRateListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        main.settings.rateusSuccessfulClick = true;
        this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.raldanex.pearbible.bbe.lite")));
    }
}
