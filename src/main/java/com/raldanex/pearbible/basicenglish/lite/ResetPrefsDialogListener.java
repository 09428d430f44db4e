/*
 * Resets the background brightness, contrast, hue and saturation to neutral values (0, 1, 0, 0)
 * and flags main to refresh.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

class ResetPrefsDialogListener implements DialogInterface.OnClickListener {
    final PrefsActivity prefs;

    ResetPrefsDialogListener(PrefsActivity prefs) {
        this.prefs = prefs;

    }

    public void onClick(DialogInterface dialog, int which) {
        AppPrefs.backgroundBrightness = 0.0F;
        AppPrefs.backgroundContrast = 1.0F;
        AppPrefs.backgroundHue = 0.0F;
        AppPrefs.backgroundSaturation = 0;
        main.needsRefresh = true;
        // The rows are rebuilt before notifyDataSetChanged, so the list redraws with the reset
        // values.
        prefs.refreshRows();
        PrefsActivity.adapter.notifyDataSetChanged();
    }
}
