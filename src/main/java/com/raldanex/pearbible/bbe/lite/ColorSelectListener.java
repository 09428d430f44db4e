package com.raldanex.pearbible.bbe.lite;

/**
 * Stores the picked color in the dialog and shows it in the preview.
 */
class ColorSelectListener implements ColorPickerDialog.OnColorChangedListener {

	final ColorPickerDialog dlg;

	ColorSelectListener(ColorPickerDialog dialog) {
		dlg = dialog;
	}

	@Override
	public void onColorChanged(Integer color) {
		dlg.color = color;
		dlg.colorPreview.setBackgroundColor(color);
	}
}
