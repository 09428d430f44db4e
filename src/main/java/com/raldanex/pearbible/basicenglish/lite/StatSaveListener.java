/*
 * Stores the chosen reading target only when this button is pressed. The seek bar is read at click
 * time, so moving it without pressing stores nothing here.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.widget.SeekBar;

final class StatSaveListener implements DialogInterface.OnClickListener {
    final SeekBar seekBar;

    StatSaveListener(
            final SeekBar seekBar
    ) {
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Progress is 0-based and targetDays is 1-based, so progress 0 stores 1 day.
        main.settings.targetDays = seekBar.getProgress() + 1;
    }
}
