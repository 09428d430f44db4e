/*
 * Largest size preset for screens without an interval view: it moves the bar to 27 and shows the
 * resulting size, read back from the bar, in the label and both previews.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

class XXLargeFontSizeListener implements View.OnClickListener {
    final PrefsActivity activity;
    final SeekBar seekBar;
    /**
     * Shows the size as text such as 28 sp, built from the progress plus one.
     */
    final TextView labelView;
    final TextView firstPreview;
    final TextView secondPreview;

    XXLargeFontSizeListener(PrefsActivity activity, SeekBar seekBar, TextView labelView, TextView firstPreview, TextView secondPreview) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.labelView = labelView;
        this.firstPreview = firstPreview;
        this.secondPreview = secondPreview;
    }

    public void onClick(View v) {
        // Progress 27 maps to 28 sp, because the shown size is progress plus one.
        this.seekBar.setProgress(27);
        // Reading the bar back means a clamped progress, not the requested 27, is what gets
        // displayed.
        this.labelView.setText((this.seekBar.getProgress() + 1) + " sp");
        // Settings stay untouched here.
        this.firstPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.seekBar.getProgress() + 1);
        this.secondPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.seekBar.getProgress() + 1);
    }
}
