/*
 * Records the last ARGB value passed to setColor so getColorValue can read it back; it is 0 before
 * any call.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.graphics.drawable.GradientDrawable;

public class ColorGradientDrawable extends GradientDrawable {
	
	public int getColorValue() {
		return color;
	}
	
	private int color;
	
	@Override
	public void setColor(int argb) {
		super.setColor(argb);
		color = argb;
	}

}
