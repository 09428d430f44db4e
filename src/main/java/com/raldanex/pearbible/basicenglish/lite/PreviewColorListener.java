package com.raldanex.pearbible.basicenglish.lite;

/**
 * Stores the picked color in the dialog and shows it in the preview.
 */
class PreviewColorListener implements ColorPickerDialog.OnColorChangedListener {

	final ColorPickerDialog dlg;

	PreviewColorListener(ColorPickerDialog dialog) {
		dlg = dialog;
	}

	@Override
	public void onColorChanged(Integer color) {
		dlg.color = color;
		dlg.colorPreview.setBackgroundColor(color);
	}
}
