/*
 * Carries progress values computed on a worker thread to the UI thread. Its run sets the lock icon
 * and writes each percentage as formatted text plus "%". It writes the read and total counts in
 * brackets, once for the current book and once for all chapters.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;

class ProgressUpdater implements Runnable {
	final BookProgressThread thread;
	final Drawable lockDrawable;
	final TextView bookPercentText;
	final ImageView lockImage;
	final NumberFormat percentFormat;
	final float bookPercent;
	final TextView bookCountText;
	final int bookReadCount;
	final TextView allPercentText;
	final int bookChapterCount;
	final TextView allCountText;
	final float allPercent;
	final TextView cntText_b;
	final int readCount;
	final int totalCount;
	
	/**
	 * All values arrive precomputed, so run does no database work and only formats numbers into
	 * views.
	 */
	ProgressUpdater(BookProgressThread bookProgressThread,
			ImageView lockImage, Drawable lockDrawable,
			TextView bookPercentText, NumberFormat percentFormat, float bookPercent,
			TextView bookCountText, int bookReadCount, int bookChapterCount, TextView allPercentText,
			float allPercent, TextView allCountText, int readCount, int totalCount) {
		this.thread = bookProgressThread;
		this.lockImage = lockImage;
		this.lockDrawable = lockDrawable;
		this.bookPercentText = bookPercentText;
		this.percentFormat = percentFormat;
		this.bookPercent = bookPercent;
		this.bookCountText = bookCountText;
		this.bookReadCount = bookReadCount;
		this.bookChapterCount = bookChapterCount;
		this.allPercentText = allPercentText;
		this.allPercent = allPercent;
		this.allCountText = allCountText;
		this.readCount = readCount;
		this.totalCount = totalCount;
		this.cntText_b = null;
	}

	@Override
	public void run() {
        lockImage.setImageDrawable(lockDrawable);
        // With the zero-digit format, a bookPercent of 66.6 is shown as "67%". The next line shows
        // 2 read of 3 chapters as "(2/3)".
        bookPercentText.setText(percentFormat.format(bookPercent)+"%");
        bookCountText.setText("("+bookReadCount+"/"+bookChapterCount+")");
        allPercentText.setText(percentFormat.format(allPercent)+"%");
        allCountText.setText("("+readCount+"/"+totalCount+")");
	}
}
