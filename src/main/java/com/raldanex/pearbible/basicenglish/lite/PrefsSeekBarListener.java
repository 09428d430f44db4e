/*
 * Updates a value label and sample views while a preferences seek bar moves, so the effect of a
 * setting is visible before it is saved. The kind chosen at construction picks which setting is
 * previewed. Kinds other than 1, 2, 3 and 5 change nothing.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Live preview for one setting. kind follows the same numbering as SizeDialogDefaultListener: 1 size, 2
 * brightness, 3 spacing, 5 interval.
 */
class PrefsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PrefsActivity prefs;
    final int kind;
    final TextView valueLabel;
    final TextView sampleText;
    final TextView sampleText2;
    final View spacer;
    /**
     * Multiplies spacer heights to turn setting values into pixel heights.
     */
    final int scale;

    PrefsSeekBarListener(
            PrefsActivity prefs,
            int kind,
            TextView valueLabel,
            TextView sampleText,
            TextView sampleText2,
            View spacer,
            int scale) {
        this.prefs = prefs;
        this.kind = kind;
        this.valueLabel = valueLabel;
        this.sampleText = sampleText;
        this.sampleText2 = sampleText2;
        this.spacer = spacer;
        this.scale = scale;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 1:
                // Progress 0 means 1 sp, so the size is always at least 1. The spacer height is
                // worked out as verseInterval × size × scale.
                valueLabel.setText((seekBar.getProgress() + 1) + " sp");
                sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
                sampleText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
                spacer.setMinimumHeight((int)(main.settings.verseInterval * (seekBar.getProgress() + 1) * scale));
                break;
            case 2:
                valueLabel.setText(seekBar.getProgress() + " %");
                // The percentage becomes a fraction for FontUtils.grey, so 50 gives 0.5.
                sampleText.setTextColor(FontUtils.grey(true, seekBar.getProgress() / 100f));
                sampleText2.setTextColor(FontUtils.grey(true, seekBar.getProgress() / 100f));
                break;
            case 3:
                // Progress is offset by 70, so 0 shows 70 % with a spacing multiplier of 0.7, and
                // 30 gives 1.0.
                valueLabel.setText((seekBar.getProgress() + 70) + " %");
                sampleText.setLineSpacing(0, (seekBar.getProgress() + 70) / 100f);
                sampleText2.setLineSpacing(0, (seekBar.getProgress() + 70) / 100f);
                break;
            case 5:
                valueLabel.setText((seekBar.getProgress()) + " %");
                // For example, progress 50 with fontSize 20 and scale 2 gives a spacer of 0.5 × 20
                // × 2 = 20 px.
                spacer.setMinimumHeight((int)(seekBar.getProgress() / 100f * main.settings.fontSize * scale));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
