/*
 * Saves a font dialog opened from PrefsActivity: it writes size, face and boldness from
 * PrefsActivity's static picks into main.settings, flags main for refresh and redraws the
 * preference rows.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.widget.SeekBar;

class FontSizeSaveListener implements DialogInterface.OnClickListener {
    final PrefsActivity activity;
    final SeekBar seekBar;

    FontSizeSaveListener(PrefsActivity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (main.settings.fontSize != this.seekBar.getProgress() + 1) {
            main.settings.fontSize = this.seekBar.getProgress() + 1;
        }
        // -1 drops any stored verse scroll target, whose offset was measured under the old text
        // size.
        main.settings.lastVerseIndex = -1;
        main.settings.fontFace = PrefsActivity.fontFace;
        main.settings.fontBold = PrefsActivity.fontBold;
        main.needsRefresh = true;
        this.activity.refreshRows();
        PrefsActivity.adapter.notifyDataSetChanged();
    }
}
