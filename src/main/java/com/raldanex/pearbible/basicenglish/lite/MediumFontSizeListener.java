/*
 * Moves the font-size bar to the medium preset and shows that size at once in the size label and
 * in both preview texts.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

class MediumFontSizeListener implements View.OnClickListener {
    final PrefsActivity activity;
    final TextView sizeLabel;
    final TextView firstPreview;
    final TextView secondPreview;
    final SeekBar seekBar;

    MediumFontSizeListener(PrefsActivity activity, SeekBar seekBar, TextView sizeLabel, TextView firstPreview, TextView secondPreview) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.sizeLabel = sizeLabel;
        this.firstPreview = firstPreview;
        this.secondPreview = secondPreview;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Progress counts from zero, so 21 gives 22 sp; the label and previews each add one to the
        // bar's value.
        this.seekBar.setProgress(21);
        this.sizeLabel.setText((this.seekBar.getProgress() + 1) + " sp");
        // The size is read back from the bar, so a bar whose maximum is below 21
        // shows its clamped value.
        this.firstPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.seekBar.getProgress() + 1);
        this.secondPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.seekBar.getProgress() + 1);
    }
}
