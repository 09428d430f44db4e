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
    final TextView label;
    final TextView sampleText;
    final TextView sampleText2;

    XLargeFontSizeListener(PrefsActivity activity, SeekBar seekBar, TextView label, TextView sampleText, TextView sampleText2) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.label = label;
        this.sampleText = sampleText;
        this.sampleText2 = sampleText2;
    }

    @Override
    public void onClick(View v) {
        seekBar.setProgress(25);
        // Progress is read back after setProgress, so a value clamped by the bar's maximum is what
        // gets shown.
        label.setText((seekBar.getProgress() + 1) + " sp");
        sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
        sampleText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
    }
}
