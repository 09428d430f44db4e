/*
 * Largest size preset, which sets the bar to 27 and then feeds the size read back from it into the
 * label, both previews and the verse interval height, so all four always agree.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Sets the font size to the largest preset. Progress is size minus one, so 27 shows 28 sp.
 */
class XXLargeFontClickListener implements View.OnClickListener {
    final PrefsActivity activity;
    final SeekBar seekBar;
    final TextView sizeLabel;
    final TextView firstPreview;
    final TextView secondPreview;
    final View interval;
    /**
     * Multiplies the interval height together with the percentage and size; scale 0 always yields
     * a height of 0.
     */
    final int scale;

    XXLargeFontClickListener(PrefsActivity activity, SeekBar seekBar, TextView sizeLabel, TextView firstPreview, TextView secondPreview, View interval, int scale) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.sizeLabel = sizeLabel;
        this.firstPreview = firstPreview;
        this.secondPreview = secondPreview;
        this.interval = interval;
        this.scale = scale;
    }

    @Override
    public void onClick(View view) {
        // If the bar's maximum is below 27, it clamps, and the label, previews and interval follow
        // the clamped value.
        seekBar.setProgress(27);
        sizeLabel.setText((seekBar.getProgress() + 1) + " sp");

        // Sizes use scaled-pixel units, so the user's system font scale also enlarges the preview
        // text.
        firstPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
        secondPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
        // Example: verseInterval 50, size 28 and scale 2 give 50/100*28*2 = 28.
        interval.setMinimumHeight((int) (AppPrefs.verseInterval / 100F * (seekBar.getProgress() + 1) * scale));
    }
}
