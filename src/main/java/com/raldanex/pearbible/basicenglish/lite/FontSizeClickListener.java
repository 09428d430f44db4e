package com.raldanex.pearbible.basicenglish.lite;

import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

class FontSizeClickListener implements
		android.view.View.OnClickListener {
	final PrefsActivity activity;
	final SeekBar font_size_seekbar;
	final TextView text_size_bottom;
	final TextView tv_line1, tv_line2;
	final View rl_scrollable_header;
	final int start;

	FontSizeClickListener(
			PrefsActivity activity,
			SeekBar font_size_seekbar,
			TextView text_size_bottom,
			TextView tv_line1,
			TextView tv_line2,
			View rl_scrollable_header,
			int start) {
		this.activity = activity;
		this.font_size_seekbar = font_size_seekbar;
		this.text_size_bottom = text_size_bottom;
		this.tv_line1 = tv_line1;
		this.tv_line2 = tv_line2;
		this.rl_scrollable_header = rl_scrollable_header;
		this.start = start;
	}

	/**
	 * Resets to the default size: progress 23 is shown and applied as 24 sp, one more than
	 * progress. Header minimum height scales with it, e.g. verseInterval 150 and start 2 give 1.5
	 * × 24 × 2 = 72.
	 */
	@Override
	public void onClick(View v) {
		font_size_seekbar.setProgress(23);
		text_size_bottom.setText(font_size_seekbar.getProgress()+1 + " sp");
		tv_line1.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_size_seekbar.getProgress()+1);
		tv_line2.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_size_seekbar.getProgress()+1);						
		rl_scrollable_header.setMinimumHeight((int) ((AppPrefs.verseInterval/100.0f)*(font_size_seekbar.getProgress()+1)*start));
	}
}
