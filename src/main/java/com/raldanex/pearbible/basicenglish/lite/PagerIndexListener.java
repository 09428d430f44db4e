package com.raldanex.pearbible.basicenglish.lite;

class PagerIndexListener implements ColorPickerDialog.OnColorChangedListener {

	final ColorPickerDialog owner;

	PagerIndexListener(ColorPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onColorChanged(Integer c) {
		owner.hueSlider.setColor(c.intValue(), true);
	}
}
