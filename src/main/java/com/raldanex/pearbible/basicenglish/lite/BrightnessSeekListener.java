/*
 * Live-previews a brightness change on the preferences screen. Each move of the seek bar stores a
 * new brightness in PrefsActivity's static fields. It then rebuilds the background from the "_x"
 * drawable named by AppPrefs.background, applying contrast and brightness, then saturation, then
 * hue, and tiles the result on the container. Because it reads the contrast, saturation and hue
 * set by the other seek listeners, the preview combines all of them.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final PrefsActivity activity;
	final TextView label;
	final LinearLayout container;
	
    BrightnessSeekListener(PrefsActivity activity, TextView label, LinearLayout container) {
    	this.activity = activity;
    	this.label = label;
    	this.container = container;
    }
    
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
        label.setText(seekBar.getProgress() - 100 + " %");

        // The bar is centred at 100, and the stored value is twice the offset. For example,
        // progress 130 shows "30 %" and stores 60.
        PrefsActivity.brightness = (seekBar.getProgress() - 100) * 2;
        
        Bitmap image = 
        		FontUtils.scaleAndShift
        		(
        				BitmapFactory.decodeResource(
		    			main.activeContext.getResources(),
		    			main.activeContext.getResources().getIdentifier("drawable/" + AppPrefs.background + "_x", null, main.activeContext.getPackageName())
		    			)
        		,
        				PrefsActivity.contrast,
        				PrefsActivity.brightness
        		);
        
    	int saturation = PrefsActivity.saturation;
    	// A saturation of zero skips this pass. Otherwise the stored offset is turned back into
    	// raw progress for FontUtils.saturate, e.g. -20 becomes 80.
    	if (saturation != 0) {
    		saturation += 100;
        	image = FontUtils.saturate(image, saturation);
    	}
    	
    	float hue = PrefsActivity.hue;
    	if (hue != 0) {
    		image = FontUtils.hueRotate(image, hue);
    	}

        BitmapDrawable texture =
        		new BitmapDrawable(image);
        	
		// Repeating on both axes lets the small source image fill the whole container.
		texture.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		container.setBackground(texture);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {}
	
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
