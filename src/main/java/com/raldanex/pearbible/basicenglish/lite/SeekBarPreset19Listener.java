/*
 * Sets the shared size seek bar to a fixed preset, then copies the resulting size into the label
 * and both preview texts.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Size preset button for 20 sp; updates the label and both samples.
 */
final class SeekBarPreset19Listener implements View.OnClickListener {
	final SeekBar seekBar;
	final TextView firstPreview;
	final TextView secondPreview;
	final TextView label;
	/**
	 * The parameters come in the order seekBar, label, then the two previews, which differs from
	 * the order the fields are declared in.
	 */
	SeekBarPreset19Listener(SeekBar seekBar, TextView label, TextView firstPreview, TextView secondPreview){
		super();
		this.seekBar = seekBar;
		this.label = label;
		this.firstPreview = firstPreview;
		this.secondPreview = secondPreview;
	}
	@Override
	public void onClick(View v) {
		// Progress is the size minus one, so 19 means 20 sp.
		seekBar.setProgress(19);
		// The size is read back from getProgress rather than written as 20, so if the bar's max is
		// below 19 the label and previews show the clamped size.
		label.setText(String.valueOf(seekBar.getProgress() + 1) + " sp");
		firstPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
		secondPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
	}
}
