/*
 * Extra-large preset that updates only the size bar, its label and the two previews; unlike the
 * variant taking an interval view, it leaves any spacing view alone and writes no preference
 * itself.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Preset button for the extra large size. Sets the seek bar to 25; the shown size is progress
 * plus one, so the label and both previews read 26 sp.
 */
class XLargeFontSizeListener implements View.OnClickListener {
    final PrefsActivity activity;
    final SeekBar seekBar;
    final TextView sizeLabel;
    final TextView firstPreview;
    final TextView secondPreview;

    /**
     * The activity is kept but never read here; all work goes through the four views passed in.
     */
    XLargeFontSizeListener(PrefsActivity activity, SeekBar seekBar, TextView sizeLabel, TextView firstPreview, TextView secondPreview) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.sizeLabel = sizeLabel;
        this.firstPreview = firstPreview;
        this.secondPreview = secondPreview;
    }

    @Override
    public void onClick(View v) {
        seekBar.setProgress(25);
        // Progress is read back after setProgress, so a value clamped by the bar's maximum is what
        // gets shown.
        sizeLabel.setText((seekBar.getProgress() + 1) + " sp");
        // Both previews get the same size, taken in scaled pixels so the system font scale still
        // applies.
        firstPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
        secondPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
    }
}
