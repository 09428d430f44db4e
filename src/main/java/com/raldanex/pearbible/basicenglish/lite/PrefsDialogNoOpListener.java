package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

class PrefsDialogNoOpListener implements DialogInterface.OnClickListener {
    final PrefsActivity prefs;

    PrefsDialogNoOpListener(PrefsActivity paramPrefsActivity) {
        prefs = paramPrefsActivity;

    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
