/*
 * Handler for a settings dialog's default button. option is fixed when the listener is built and
 * selects which main.settings value is put back. main.needsRefresh is raised for other code to act
 * on, and the preferences rows are rebuilt afterwards.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

/**
 * Resets one setting to its default, chosen by option: 1 font size, 2 brightness, 3 line spacing,
 * 5 verse interval. needsRefresh is set only when a value actually changes.
 */
class SizeDialogDefaultListener implements DialogInterface.OnClickListener {
    final PrefsActivity prefs;
    final int option;

    SizeDialogDefaultListener(PrefsActivity prefs, int option) {
        this.prefs = prefs;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (option) {
            case 1:
                // Example: a fontSize of 30 becomes 24 and needsRefresh is set; at 24 already,
                // nothing changes.
                if (main.settings.fontSize != 24) {
                    main.settings.fontSize = 24;
                    main.needsRefresh = true;
                }
                break;
            case 2:
                // The four listed backgrounds get 0.35 and all others get 0.9. main.textColor is then
                // recomputed from the new brightness.
                if (main.settings.fontBrightness != 0.9f) {
                    // The guard only compares with 0.9. On one of the four listed backgrounds, a
                    // brightness already at 0.35 passes it and needsRefresh is set again. A
                    // brightness of exactly 0.9 there is left unchanged.
                    if (main.settings.background.equals("night_01")) {
                        main.settings.fontBrightness = 0.35f;
                    } else if (main.settings.background.equals("cold_wall_01")) {
                        main.settings.fontBrightness = 0.35f;
                    } else if (main.settings.background.equals("canvas_05")) {
                        main.settings.fontBrightness = 0.35f;
                    } else if (main.settings.background.equals("leather_02")) {
                        main.settings.fontBrightness = 0.35f;
                    } else {
                        main.settings.fontBrightness = 0.9f;
                    }
                    // textColor is derived from the brightness, so it must be recomputed after the
                    // new value is stored.
                    main.textColor = FontUtils.grey(true, main.settings.fontBrightness);
                    main.needsRefresh = true;
                }
                break;
            case 3:
                // lineSpacing is a float compared with the int 1, which is promoted to 1.0. So 1.5
                // is reset to 1, and 1.0 changes nothing.
                if (main.settings.lineSpacing != 1) {
                    main.settings.lineSpacing = 1f;
                    main.needsRefresh = true;
                }
                break;
            case 5:
                // The float comparison is exact, so a stored value that differs from 0.15f only by
                // rounding counts as different and is rewritten.
                if (main.settings.verseInterval != 0.15f) {
                    main.settings.verseInterval = 0.15f;
                    main.needsRefresh = true;
                }
                break;
        }
        // The rows are redrawn even when nothing changed or the option is unknown.
        prefs.refreshRows();
        PrefsActivity.adapter.notifyDataSetChanged();
    }
}
