/*
 * Live preview for the contrast slider of the background settings. Each progress change updates
 * the label and stores a contrast factor in PrefsActivity's static field. It then rebuilds the
 * tiled background from the base drawable, applying contrast and brightness, then saturation, then
 * hue. The result is set on the given layout at once; nothing is saved to settings here.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener {

    final PrefsActivity activity;
    final TextView label;
    final LinearLayout backgroundLayout;

    ContrastSeekListener(PrefsActivity activity, TextView label, LinearLayout backgroundLayout) {
        this.activity = activity;
        this.label = label;
        this.backgroundLayout = backgroundLayout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The displayed value is offset by 100: progress 100 shows "0 %", and 150 shows "50 %".
        label.setText(seekBar.getProgress() - 100 + " %");

        // Progress maps to a contrast factor: 100 gives 1.0, 150 gives 1.5, and 0 gives 0.0. It is
        // also stored in PrefsActivity.contrast for the other seek listeners.
        float contrastVal = PrefsActivity.contrast = ((float) seekBar.getProgress() - 100) / 100 + 1.0f;
        // Each change decodes the "_x" drawable again, so adjustments never stack on an earlier
        // preview.
        Bitmap bm = FontUtils.scaleAndShift(BitmapFactory.decodeResource(main.activeContext.getResources(), main.activeContext.getResources().getIdentifier(
                "drawable/" + main.settings.background + "_x", null, main.activeContext.getPackageName())), contrastVal, PrefsActivity.brightness);
        // Saturation and hue are reapplied in the same order the other listeners use, so all three
        // previews match.
        if (PrefsActivity.saturation != 0) {
            // Saturation is stored as an offset from 0, so 100 is added. A stored 20 passes 120,
            // and a stored 0 skips this step.
            bm = FontUtils.saturate(bm, PrefsActivity.saturation + 100);
        }
        if (PrefsActivity.hue != 0) {
            bm = FontUtils.hueRotate(bm, PrefsActivity.hue);
        }

        BitmapDrawable bd = new BitmapDrawable(bm);
        // Repeat tiling in both directions fills the whole layout with the bitmap.
        bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        backgroundLayout.setBackground(bd);
    }

    /**
     * Touch start and stop need no work, because every change is already applied in
     * onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
