/*
 * Dialog click handler that holds a main activity instance; its onClick body is empty, so clicks
 * run no code.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

class MainDialogCancelListener implements DialogInterface.OnClickListener {
    final main mainActivity;

    MainDialogCancelListener(main activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
