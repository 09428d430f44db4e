/*
 * Runs each time the picker reports a colour, so the dialog's color field always holds the latest
 * pick. The value must not be null, because it is unboxed for setBackgroundColor.
 */
package com.raldanex.pearbible.basicenglish.lite;

/**
 * Stores the picked color in the dialog and shows it in the preview.
 */
class PreviewColorListener implements ColorPickerDialog.OnColorChangedListener {

	final ColorPickerDialog picker;

	PreviewColorListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onColorChanged(Integer color) {
		picker.color = color;
		picker.colorPreview.setBackgroundColor(color);
	}
}
