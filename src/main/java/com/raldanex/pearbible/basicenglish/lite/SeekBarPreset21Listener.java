package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Puts the text size control back to its default.
 */
final class SeekBarPreset21Listener implements View.OnClickListener {

    final SeekBar seekBar;
    final TextView label;
    final TextView sampleView;
    final TextView previewView;

    SeekBarPreset21Listener(SeekBar seekBar, TextView label,
            TextView sampleView, TextView previewView) {
        this.seekBar = seekBar;
        this.label = label;
        this.sampleView = sampleView;
        this.previewView = previewView;
    }

    @Override
    public void onClick(View v) {
        // Progress is size minus one, so 21 means 22 sp; the label and both previews all show 22.
        seekBar.setProgress(21);
        label.setText((seekBar.getProgress() + 1) + " sp");
        sampleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
        previewView.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
    }

}
