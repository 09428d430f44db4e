/*
 * Dialog click handler that holds a PrefsActivity instance; its onClick body is empty, so clicks
 * run no code.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

class PrefsCancelListener implements DialogInterface.OnClickListener {
    final PrefsActivity activity;

    PrefsCancelListener(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
