/*
 * Handles cancelling a dialog that holds a seek bar; because it does nothing, main.settings keeps
 * its saved values and any size only previewed on the bar is dropped.
 */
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
     * Back changes nothing, as the dialog's Cancel button does.
     */
    public void onCancel(DialogInterface dialog) {
    }
}
