/*
 * Builds a two-color linear gradient shader for a view, from its top-left corner toward its bottom
 * edge, with the colors set at construction.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

final class TwoColorGradientFactory extends ShapeDrawable.ShaderFactory {
    final View view;
    final int startColor;
    final int endColor;

    TwoColorGradientFactory(final View view, final int startColor, final int endColor) {
        this.view = view;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public Shader resize(int width, int height) {
        // The end x is integer-divided, so a 250-pixel-wide view gives -2 and the gradient runs
        // almost straight down; CLAMP keeps endColor beyond the bottom.
        return new LinearGradient(0f, 0f, -view.getWidth()/100, view.getHeight(), new int[]{
                startColor, endColor },
            new float[] { 0, 1 }, Shader.TileMode.CLAMP);
    }
}
