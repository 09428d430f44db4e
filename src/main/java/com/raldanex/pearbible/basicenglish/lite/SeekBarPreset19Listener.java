package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Resets the font size to its default and updates the label and both samples.
 */
final class SeekBarPreset19Listener implements View.OnClickListener {
	final SeekBar seekBar;
	final TextView sampleText;
	final TextView sampleText2;
	final TextView valueLabel;
	SeekBarPreset19Listener(SeekBar sb, TextView bf_text, TextView istText, TextView st){
		super();
		seekBar = sb;
		valueLabel = bf_text;
		sampleText = istText;
		sampleText2 = st;
	}
	@Override
	public void onClick(View arg0) {
		// Progress is the size minus one, so 19 means 20 sp.
		final int ccc = 19;
		seekBar.setProgress(ccc);
		valueLabel.setText(String.valueOf(seekBar.getProgress() + 1) + " sp");
		sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
		sampleText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress() + 1);
	}
}
