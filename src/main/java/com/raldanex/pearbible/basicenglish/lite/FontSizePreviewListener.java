package com.raldanex.pearbible.basicenglish.lite;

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
     * Live preview only: label and both samples follow progress plus one in sp (unit 2); settings
     * change only on save.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.labelView.setText((seekBar.getProgress() + 1) + " sp");
        this.firstPreview.setTextSize(2, (float) (seekBar.getProgress() + 1));
        this.secondPreview.setTextSize(2, (float) (seekBar.getProgress() + 1));
    }
}
