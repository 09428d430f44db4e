/*
 * The same scheme as the 19 preset, with a larger size: one click moves the seek bar and updates
 * every view that shows the size.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Size preset button for 22 sp; updates the label and both samples.
 */
final class SeekBarPreset21Listener implements View.OnClickListener {

    final SeekBar seekBar;
    final TextView label;
    final TextView firstPreview;
    final TextView secondPreview;

    SeekBarPreset21Listener(SeekBar seekBar, TextView label,
            TextView firstPreview, TextView secondPreview) {
        this.seekBar = seekBar;
        this.label = label;
        this.firstPreview = firstPreview;
        this.secondPreview = secondPreview;
    }

    @Override
    public void onClick(View v) {
        // Progress is size minus one, so 21 means 22 sp; the label and both previews all show 22.
        seekBar.setProgress(21);
        // All three values come from getProgress after it has been set. If the bar's max were 15,
        // for example, every view would show 16 sp instead of 22. setProgress also notifies any
        // change listener attached to the bar.
        label.setText((seekBar.getProgress() + 1) + " sp");
        firstPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
        secondPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
    }

}
