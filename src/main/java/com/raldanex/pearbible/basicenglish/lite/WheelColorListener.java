/*
 * Forwards each color picked on the wheel to the owning dialog's brightness slider, unboxing it
 * and passing true.
 */
package com.raldanex.pearbible.basicenglish.lite;

class WheelColorListener implements ColorPickerDialog.OnColorChangedListener {

	final ColorPickerDialog owner;

	WheelColorListener(ColorPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onColorChanged(Integer color) {
		owner.brightnessSlider.setColor(color.intValue(), true);
	}
}
