/*
 * Dialog button click handler that takes no action, so the click has no effect of its own.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PrefsActivity activity;

    CancelDialogListener(PrefsActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
