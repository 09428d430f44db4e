package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Preset button for a 22 sp verse size.
 */
class MediumFontSizeListener implements View.OnClickListener {
    final PrefsActivity activity;
    final TextView sizeLabel2;
    final TextView testView;
    final TextView testView2;
    final SeekBar verseSize;

    MediumFontSizeListener(PrefsActivity prefsActivity, SeekBar seekBar, TextView textView, TextView textView2, TextView textView3) {
        this.activity = prefsActivity;
        this.verseSize = seekBar;
        this.sizeLabel2 = textView;
        this.testView = textView2;
        this.testView2 = textView3;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Progress is the size minus one, so 21 shows as "22 sp".
        this.verseSize.setProgress(21);
        this.sizeLabel2.setText((this.verseSize.getProgress() + 1) + " sp");
        // Unit 2 is sp. The size is read back from the bar, so a bar whose maximum is below 21
        // shows its clamped value.
        this.testView.setTextSize(2, this.verseSize.getProgress() + 1);
        this.testView2.setTextSize(2, this.verseSize.getProgress() + 1);
    }
}
