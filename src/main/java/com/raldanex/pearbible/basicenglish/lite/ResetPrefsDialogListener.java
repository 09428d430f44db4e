package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

class ResetPrefsDialogListener implements DialogInterface.OnClickListener {
    final PrefsActivity prefs;

    ResetPrefsDialogListener(PrefsActivity prefs) {
        this.prefs = prefs;

    }

    public void onClick(DialogInterface dialog, int which) {
        AppPrefs appPrefs1 = main.settings;
        AppPrefs.backgroundBrightness = 0.0F;
        AppPrefs appPrefs2 = main.settings;
        AppPrefs.backgroundContrast = 1.0F;
        AppPrefs appPrefs3 = main.settings;
        AppPrefs.backgroundHue = 0.0F;
        AppPrefs appPrefs4 = main.settings;
        AppPrefs.backgroundSaturation = 0;
        main.needsRefresh = true;
        prefs.refreshRows();
        PrefsActivity.adapter.notifyDataSetChanged();
    }
}
