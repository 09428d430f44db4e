package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.widget.SeekBar;

class FontSizeCancelListener implements DialogInterface.OnCancelListener {
    final PrefsActivity activity;
    final SeekBar seekBar;

    FontSizeCancelListener(PrefsActivity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    /**
     * Stores brightness on cancel; needsRefresh is set only when the seek value differs from the
     * stored one.
     */
    public void onCancel(DialogInterface dialog) {
        if (main.settings.fontBrightness != this.seekBar.getProgress()) {
            main.needsRefresh = true;
        }
        main.settings.fontBrightness = this.seekBar.getProgress();
    }
}
