package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

class XXLargeFontSizeListener implements View.OnClickListener {
    final PrefsActivity activity;
    final SeekBar seekBar;
    final TextView labelView;
    final TextView previewSerif;
    final TextView previewSans;

    XXLargeFontSizeListener(PrefsActivity activity, SeekBar seekBar, TextView labelView, TextView previewSerif, TextView previewSans) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.labelView = labelView;
        this.previewSerif = previewSerif;
        this.previewSans = previewSans;
    }

    public void onClick(View v) {
        // Progress 27 maps to 28 sp, because the shown size is progress plus one.
        this.seekBar.setProgress(27);
        this.labelView.setText((this.seekBar.getProgress() + 1) + " sp");
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, matching the "sp" label; settings stay untouched
        // here.
        this.previewSerif.setTextSize(2, (float) (this.seekBar.getProgress() + 1));
        this.previewSans.setTextSize(2, (float) (this.seekBar.getProgress() + 1));
    }
}
