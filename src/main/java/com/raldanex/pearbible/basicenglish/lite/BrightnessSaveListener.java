/*
 * Positive button of the background adjustment dialog. It copies the preview values held in
 * PrefsActivity's static fields into main's settings, and marks main for refresh when anything
 * changed.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

/**
 * Stores the four background adjustments from the PrefsActivity values. needsRefresh is set only if
 * one of them differed, and the rows are always redrawn.
 */
class BrightnessSaveListener implements DialogInterface.OnClickListener {
    final PrefsActivity prefs;

    BrightnessSaveListener(PrefsActivity prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each value is compared on its own, so saving without changes leaves needsRefresh as it
        // was rather than clearing it.
        if (main.settings.backgroundBrightness != PrefsActivity.brightness) {
            main.settings.backgroundBrightness = PrefsActivity.brightness;
            main.needsRefresh = true;
        }
        if (main.settings.backgroundContrast != PrefsActivity.contrast) {
            main.settings.backgroundContrast = PrefsActivity.contrast;
            main.needsRefresh = true;
        }
        if (main.settings.backgroundHue != PrefsActivity.hue) {
            main.settings.backgroundHue = PrefsActivity.hue;
            main.needsRefresh = true;
        }
        if (main.settings.backgroundSaturation != PrefsActivity.saturation) {
            main.settings.backgroundSaturation = PrefsActivity.saturation;
            main.needsRefresh = true;
        }
        // The rows are rebuilt before the adapter is notified, so the list shows the saved values.
        prefs.refreshRows();
        PrefsActivity.adapter.notifyDataSetChanged();
    }
}
