package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Sets the font-size bar to its extra-large preset and updates the label and both previews. Progress is
 * size minus one, so 25 shows 26 sp.
 */
class XLargeFontClickListener implements View.OnClickListener {
    final PrefsActivity activity;
    final SeekBar seekBar;
    final TextView sizeLabel;
    final TextView previewSmall;
    final TextView previewLarge;
    final View container;
    final int scale;

    XLargeFontClickListener(PrefsActivity a, SeekBar sb, TextView sl, TextView presm, TextView prelr, View cont, int sc) {
        activity = a;
        seekBar = sb;
        sizeLabel = sl;
        previewSmall = presm;
        previewLarge = prelr;
        container = cont;
        scale = sc;
    }

    @Override
    public void onClick(View view) {
        seekBar.setProgress(25);
        sizeLabel.setText((seekBar.getProgress() + 1) + " sp");

        previewSmall.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
        previewLarge.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
        // Example: verseInterval 50, size 26 and scale 2 give 50/100*26*2 = 26.
        container.setMinimumHeight((int) (AppPrefs.verseInterval / 100F * (seekBar.getProgress() + 1) * scale));
    }
}
