/*
 * Live-previews a saturation change on the preferences screen. Each move of the seek bar stores
 * the saturation offset in PrefsActivity, then reloads the "_x" drawable named by
 * main.settings.background. It applies contrast and brightness when these are not neutral, then
 * saturation, then hue when it is not zero. The result is tiled as the background of the given
 * layout, so the preview reflects every adjustment set so far.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

class SaturationSeekListener implements SeekBar.OnSeekBarChangeListener {

    final PrefsActivity activity;
    final TextView label;
    final LinearLayout backgroundLayout;

    SaturationSeekListener(PrefsActivity activity, TextView label, LinearLayout backgroundLayout) {
        this.activity = activity;
        this.label = label;
        this.backgroundLayout = backgroundLayout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        label.setText(Integer.toString(seekBar.getProgress() - 100) + " %");
        // The bar is centred at 100. For example, progress 70 shows "-30 %" and stores -30.
        PrefsActivity.saturation = seekBar.getProgress() - 100;

        Bitmap bm = BitmapFactory.decodeResource(main.activeContext.getResources(), main.activeContext.getResources().getIdentifier(
                "drawable/" + main.settings.background + "_x", null, main.activeContext.getPackageName()));
        // Contrast 1.0 together with brightness 0 is treated as neutral and skipped.
        if (PrefsActivity.contrast != 1.0f || PrefsActivity.brightness != 0) {
            bm = FontUtils.scaleAndShift(bm, PrefsActivity.contrast, PrefsActivity.brightness);
        }
        // FontUtils.saturate gets the raw progress back: a stored -20 passes 80. It always runs
        // here, unlike in the other listeners.
        bm = FontUtils.saturate(bm, PrefsActivity.saturation + 100);
        // A hue of zero leaves the colours unrotated, so this pass is skipped.
        if (PrefsActivity.hue != 0) {
            bm = FontUtils.hueRotate(bm, PrefsActivity.hue);

        }

        BitmapDrawable bd = new BitmapDrawable(bm);
        // Repeating on both axes lets the small source image fill the whole layout.
        bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        backgroundLayout.setBackground(bd);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
