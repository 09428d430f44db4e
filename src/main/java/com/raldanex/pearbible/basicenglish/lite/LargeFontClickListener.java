package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

class LargeFontClickListener implements
		android.view.View.OnClickListener {
	final PrefsActivity activity;
	final SeekBar seekBar;
	final TextView sizeLabel;
	final TextView firstPreview, secondPreview;
	final View interval;
	final int scale;

	LargeFontClickListener(
			PrefsActivity activity,
			SeekBar seekBar,
			TextView sizeLabel,
			TextView firstPreview,
			TextView secondPreview,
			View interval,
			int scale) {
		this.activity = activity;
		this.seekBar = seekBar;
		this.sizeLabel = sizeLabel;
		this.firstPreview = firstPreview;
		this.secondPreview = secondPreview;
		this.interval = interval;
		this.scale = scale;
	}

	/**
	 * Resets to the default size: progress 23 is shown and applied as 24 sp, one more than
	 * progress. Interval minimum height scales with it, e.g. verseInterval 150 and scale 2 give 1.5
	 * × 24 × 2 = 72.
	 */
	@Override
	public void onClick(View v) {
		seekBar.setProgress(23);
		sizeLabel.setText(seekBar.getProgress()+1 + " sp");
		firstPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress()+1);
		secondPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress()+1);						
		interval.setMinimumHeight((int) ((AppPrefs.verseInterval/100.0f)*(seekBar.getProgress()+1)*scale));
	}
}
