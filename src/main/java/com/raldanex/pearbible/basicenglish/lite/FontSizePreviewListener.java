/*
 * Seek bar listener that drives a size preview in a PrefsActivity dialog, keeping three text views
 * in step with the bar; touch start and stop are ignored, so only progress changes matter.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

class FontSizePreviewListener implements SeekBar.OnSeekBarChangeListener {
    final PrefsActivity activity;
    final TextView labelView;
    final TextView firstPreview;
    final TextView secondPreview;

    FontSizePreviewListener(PrefsActivity activity, TextView labelView, TextView firstPreview, TextView secondPreview) {
        this.activity = activity;
        this.labelView = labelView;
        this.firstPreview = firstPreview;
        this.secondPreview = secondPreview;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Live preview only: label and both samples follow progress plus one in sp; settings
     * change only on save.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the bar itself rather than the progress argument, which hold the same value inside
        // this callback; for example, progress 11 gives the label "12 sp" and 12 sp sample text.
        this.labelView.setText((seekBar.getProgress() + 1) + " sp");
        // The SP unit scales with the user's system font-size setting, so the preview matches how
        // reading text will be scaled.
        this.firstPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
        this.secondPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
    }
}
