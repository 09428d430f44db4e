/*
 * Dialog button handler that does nothing, so pressing the button only closes the dialog.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

class PrefsDialogNoOpListener implements DialogInterface.OnClickListener {
    final PrefsActivity prefs;

    PrefsDialogNoOpListener(PrefsActivity prefs) {
        this.prefs = prefs;

    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
