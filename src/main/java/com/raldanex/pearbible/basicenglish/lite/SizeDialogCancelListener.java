/*
 * Holds its PrefsActivity for the life of the dialog. refreshRows must run before
 * notifyDataSetChanged on the static PrefsActivity.adapter; otherwise the list would redraw the
 * old rows.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

/**
 * Cancelling changes no setting; it only redraws the rows so they show the stored values.
 */
class SizeDialogCancelListener implements DialogInterface.OnCancelListener {
    final PrefsActivity prefs;

    SizeDialogCancelListener(PrefsActivity prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        prefs.refreshRows();
        PrefsActivity.adapter.notifyDataSetChanged();
    }
}
