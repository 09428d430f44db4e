/*
 * Builds the background gradient for a view: on each resize it returns a linear shader from white
 * to the main_bk_start2 color, sized from the view's current dimensions.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

final class GradientBackgroundFactory extends ShapeDrawable.ShaderFactory {
	final View view;

    GradientBackgroundFactory(View view) {
		this.view = view;
	}

	@Override
	public Shader resize(int width, int height) {
		// The width and height arguments are ignored and the end point comes from the view, so a
		// 400×800 view ends the gradient at (440, 800); CLAMP holds the end colors beyond both
		// points.
		return new LinearGradient(FontUtils.dpToPx(64), 
			FontUtils.dpToPx(64), view.getWidth()*1.1f, view.getHeight(), new int[]{
			main.activeContext.getResources().getColor(R.color.white_color),
			main.activeContext.getResources().getColor(R.color.main_bk_start2)},
			new float[] { 0, 1 }
			, Shader.TileMode.CLAMP);
	}
}
