package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.SeekBar;

/**
 * Refreshes the read-rate stats as the bar moves. Progress is zero-based, so progress 0 is passed
 * as 1. Touch start and stop need no action.
 */
final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    final View view;
    final int position;
    final long rangeStart;
    final long rangeEnd;

    SeekBarProgressListener(View view, int position, long rangeStart, long rangeEnd) {
        this.view = view;
        this.position = position;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AlertDialogs.fillReadRateStats(view, progress + 1, position, rangeStart, rangeEnd);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
