/*
 * Each swatch gets its own instance that holds its slot index and image view. The picker's
 * listener reaches them through the reference passed to it.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A long press on a palette swatch opens the colour picker on that swatch's colour;
 * ColorChangeListener stores the new colour in the slot and repaints the swatch.
 */
final class PaletteColorLongClickListener implements View.OnLongClickListener {
    final Context context;
    final int colorIndex;
    final ImageView colorView;

    PaletteColorLongClickListener(Context context, int colorIndex, ImageView colorView) {
        this.context = context;
        this.colorIndex = colorIndex;
        this.colorView = colorView;
    }

    @Override
    public boolean onLongClick(View view) {
        new ColorPickerDialog(context, AppPrefs.verseColors[colorIndex], new ColorChangeListener(this)).show();
        // Returning true marks the long press as handled.
        return true;
    }
}
