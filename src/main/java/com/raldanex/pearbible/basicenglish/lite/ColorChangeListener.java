/*
 * Stores the color picked for the verse color slot at holder.colorIndex and repaints that slot's
 * swatch; a null result changes nothing.
 */
package com.raldanex.pearbible.basicenglish.lite;

class ColorChangeListener implements ColorPickerDialog.OnColorChangedListener {

    final PaletteColorLongClickListener holder;

    ColorChangeListener(PaletteColorLongClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onColorChanged(Integer result) {
        if (result != null) {
            // A result of -1 restores the slot's default color instead of being stored.
            if (result == -1)
                AppPrefs.verseColors[holder.colorIndex] = AppPrefs.defaultColors[holder.colorIndex];
            else
                AppPrefs.verseColors[holder.colorIndex] = result;

            holder.colorView.setBackgroundColor(AppPrefs.verseColors[holder.colorIndex]);
        }
    }
}
