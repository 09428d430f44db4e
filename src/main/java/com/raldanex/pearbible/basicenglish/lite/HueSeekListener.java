/*
 * Live-previews a hue change on the preferences screen. Each move of the seek bar stores the hue
 * offset in PrefsActivity, then reloads the "_x" drawable named by main.settings.background. It
 * reapplies the stored contrast and brightness, and the stored saturation, only when they differ
 * from neutral, then rotates the hue. The result is tiled as the layout background.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

class HueSeekListener implements SeekBar.OnSeekBarChangeListener {

    final PrefsActivity activity;
    final TextView label;
    final LinearLayout backgroundLayout;

    HueSeekListener(PrefsActivity activity, TextView label, LinearLayout backgroundLayout) {
        this.activity = activity;
        this.label = label;
        this.backgroundLayout = backgroundLayout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar is centred at 180. For example, progress 200 shows and stores 20, and progress 0
        // stores -180.
        label.setText(Integer.toString(seekBar.getProgress() - 180));
        PrefsActivity.hue = seekBar.getProgress() - 180;

        Bitmap bm = BitmapFactory.decodeResource(main.activeContext.getResources(), main.activeContext.getResources().getIdentifier(
                "drawable/" + main.settings.background + "_x", null, main.activeContext.getPackageName()));
        // Contrast 1.0 with brightness 0 counts as neutral, so this pass is skipped.
        if (PrefsActivity.contrast != 1.0f || PrefsActivity.brightness != 0) {
            bm = FontUtils.scaleAndShift(bm, PrefsActivity.contrast, PrefsActivity.brightness);
        }
        if (PrefsActivity.saturation != 0) {
            bm = FontUtils.saturate(bm, PrefsActivity.saturation + 100);
        }
        // Hue rotation always runs here, even at 0, unlike the contrast and saturation passes
        // above.
        bm = FontUtils.hueRotate(bm, PrefsActivity.hue);

        BitmapDrawable bd = new BitmapDrawable(bm);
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
