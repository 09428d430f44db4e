package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Sets the font size seek bar to its medium preset and updates the label, the sample texts and the
 * preview height to match.
 */
class MediumFontClickListener
  implements View.OnClickListener
{
  final PrefsActivity activity;
  final SeekBar seekBar;
  final TextView label;
  final TextView smallText;
  final TextView largeText;
  final View preview;
  final int scale;

  MediumFontClickListener(PrefsActivity activity, SeekBar seekBar, TextView label, TextView smallText, TextView largeText, View preview, int scale)
  {
    this.activity = activity;
    this.seekBar = seekBar;
    this.label = label;
    this.smallText = smallText;
    this.largeText = largeText;
    this.preview = preview;
    this.scale = scale;
  }

  public void onClick(View paramView)
  {
    // Progress 21 maps to 22 sp, since the size is always progress + 1.
    seekBar.setProgress(21);
    label.setText((1 + seekBar.getProgress()) + " sp");
    smallText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1 + seekBar.getProgress());
    largeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1 + seekBar.getProgress());
    // E.g. verseInterval 100, 22 sp and scale 3 give 1.0 * 22 * 3 = 66 px.
    preview.setMinimumHeight((int)(AppPrefs.verseInterval / 100.0F * (1 + seekBar.getProgress()) * scale));
  }
}
