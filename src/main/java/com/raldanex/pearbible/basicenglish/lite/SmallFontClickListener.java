/*
 * Sets the preset on click and derives every displayed size from the seek bar's progress plus one.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Resets the font size seek bar to its smaller preset and updates the label, the sample texts and
 * the interval height to match.
 */
class SmallFontClickListener
  implements View.OnClickListener
{
  final PrefsActivity activity;
  final SeekBar seekBar;
  final TextView label;
  final TextView firstPreview;
  final TextView secondPreview;
  final View interval;
  final int scale;

  SmallFontClickListener(PrefsActivity activity, SeekBar seekBar, TextView label, TextView firstPreview, TextView secondPreview, View interval, int scale)
  {
    this.activity = activity;
    this.seekBar = seekBar;
    this.label = label;
    this.firstPreview = firstPreview;
    this.secondPreview = secondPreview;
    this.interval = interval;
    this.scale = scale;
  }

  public void onClick(View view)
  {
    // Progress 19 shows and applies 20 sp. With verseInterval 150 and scale 2, the interval
    // minimum height is 1.5 × 20 × 2 = 60.
    seekBar.setProgress(19);
    label.setText((1 + seekBar.getProgress()) + " sp");
    firstPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1 + seekBar.getProgress());
    secondPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1 + seekBar.getProgress());
    interval.setMinimumHeight((int)(AppPrefs.verseInterval / 100.0F * (1 + seekBar.getProgress()) * scale));
  }
}
