/*
 * Preset button for a text-size slider: a click moves the slider to 23, then shows the resulting
 * size in sp and applies it to a label and two previews.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

final class SeekBarPreset23Listener implements View.OnClickListener {
    final SeekBar seekBar;
    final TextView label;
    final TextView firstPreview;
    final TextView secondPreview;

    SeekBarPreset23Listener(SeekBar seekBar, TextView label, TextView firstPreview, TextView secondPreview) {
        this.seekBar = seekBar;
        this.label = label;
        this.firstPreview = firstPreview;
        this.secondPreview = secondPreview;
    }

    @Override
    public void onClick(View v) {
        seekBar.setProgress(23);
        // Progress counts from zero, so one is added to the value read back: 23 shows "24 sp" and
        // sets both previews to 24 sp.
        label.setText((seekBar.getProgress() + 1) + " sp");
        firstPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
        secondPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
    }
}
