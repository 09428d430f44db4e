/*
 * Recomputes the reading-rate statistics in a view whenever the seek bar moves. It passes the
 * progress along with the chapter count, start date and read count captured at construction. Touch
 * start and stop are ignored.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.SeekBar;

final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    final View view;
    final int chapterCount;
    final long startDate;
    final long readChapterCount;

    SeekBarProgressListener(View view, int chapterCount, long startDate, long readChapterCount) {
        this.view = view;
        this.chapterCount = chapterCount;
        this.startDate = startDate;
        this.readChapterCount = readChapterCount;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is zero-based, so position 0 passes 1 to fillReadRateStats.
        AlertDialogs.fillReadRateStats(view, progress + 1, chapterCount, startDate, readChapterCount);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
