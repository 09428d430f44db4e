package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.SeekBar;

/**
 * Refreshes the read-rate stats as the bar moves. Progress is zero-based, so progress 0 is passed
 * as 1. Touch start and stop need no action.
 */
final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    final View view;
    final int verses;
    final long startDate;
    final long readDays;

    SeekBarProgressListener(View view, int verses, long startDate, long readDays) {
        this.view = view;
        this.verses = verses;
        this.startDate = startDate;
        this.readDays = readDays;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AlertDialogs.fillReadRateStats(view, progress + 1, verses, startDate, readDays);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
