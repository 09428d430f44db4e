/*
 * Handles the rate button of a dialog: it records in settings that the rate link was clicked,
 * opens the app's store page with a VIEW intent and dismisses the dialog.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateAppClickListener implements View.OnClickListener {
    final Context context;
    final AlertDialog dialog;

    RateAppClickListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The flag is set before startActivity, so it stays set even if that call throws because
        // no app can open the link.
        main.settings.rateusSuccessfulClick = true;
        this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.raldanex.pearbible.bbe.lite")));
        this.dialog.dismiss();
    }
}
