/*
 * Gives a live size preview like FontSizePreviewListener but holds no PrefsActivity: moving the
 * bar relabels it and resizes two sample texts.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TextView labelView;
    final TextView firstPreview;
    final TextView secondPreview;

    FontSizeSeekListener(TextView labelView, TextView firstPreview, TextView secondPreview) {
        this.labelView = labelView;
        this.firstPreview = firstPreview;
        this.secondPreview = secondPreview;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Progress is zero-based, so progress 0 shows "1 sp". Nothing is saved here.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the bar itself rather than the progress argument; inside this callback both hold
        // the same value.
        this.labelView.setText((seekBar.getProgress() + 1) + " sp");
        // Both samples get the same size; for example, progress 15 makes each 16 sp.
        this.firstPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
        this.secondPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
    }
}
