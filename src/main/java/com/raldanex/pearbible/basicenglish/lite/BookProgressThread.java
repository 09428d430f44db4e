/*
 * Runs on a worker thread after a page is selected and refreshes that page without touching views
 * directly. It walks the new page's rows, picks a lock icon, and finds rows still selected on the
 * page being left. It then reads chapter and read counts from main.database and main.userStore.
 * Every view change is wrapped in a Runnable and posted with listener.activity.runOnUiThread, and
 * progress is posted last as a single ProgressUpdater once all counts are known.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;

class BookProgressThread extends Thread {
	final View pageView;
	final boolean isRtl;
	/**
	 * Null when no previous page view was found; the deselect pass is then skipped.
	 */
	final View previousView;
	final PageChangeListener listener;

	BookProgressThread(PageChangeListener listener, View pageView, boolean isRtl, View previousView) {
		super();
		this.listener = listener;
		this.pageView = pageView;
		this.isRtl = isRtl;
		this.previousView = previousView;
	}

	@Override
	public void run() {
		// Row ids run upward from 50000, and the first missing id ends the walk; a page whose rows
		// are 50000 to 50030 stops at 50031. At most 251 rows (0 to 250) are visited.
		for (int i=0; i<=250; i++) {
			LinearLayout verseRow = pageView.findViewById(50000+i);
			if (verseRow == null) break;
			
			// The first child is the text row; its styling is posted to the UI thread rather than
			// applied here.
			final LinearLayout textRow = (LinearLayout)verseRow.getChildAt(0);
			if (textRow != null) {
				this.listener.activity.runOnUiThread(new ItemStyleUpdater(this, textRow));
			}			
		}
		
		LinearLayout bottom_container = pageView.findViewById(R.id.bottom_container);
		TextView allPercentText = bottom_container.findViewById(R.id.progress_all_text);
		TextView allCountText = bottom_container.findViewById(R.id.progress_all_text_info);
		TextView bookPercentText = bottom_container.findViewById(R.id.progress_book_text);
		TextView bookCountText = bottom_container.findViewById(R.id.progress_book_text_info);
		
		ImageView lockImage = pageView.findViewById(R.id.img_lock);
		Resources resources;
		Drawable lockDrawable;
		// Picks one of four drawables: unlock or lock by AppPrefs.lockClick, and the white variant
		// of each when main.isLightBackground is true.
		if (!AppPrefs.lockClick) {
			if (main.isLightBackground) {
				resources = main.activeContext.getResources();
				lockDrawable = resources.getDrawable(R.drawable.btn_unlock_white);
			} else {
				resources = main.activeContext.getResources();
				lockDrawable = resources.getDrawable(R.drawable.btn_unlock);
			}
		} else {
			if (main.isLightBackground) {
				resources = main.activeContext.getResources();
				lockDrawable = resources.getDrawable(R.drawable.btn_lock_white);
			} else {
				resources = main.activeContext.getResources();
				lockDrawable = resources.getDrawable(R.drawable.btn_lock);
			}
		}
		
		// handle verses that are still selected on the previous page
		final int previousViewMaxVerses = 250;
		// previousView is null when no previous page view was found.
		if (previousView != null) {
			// Uses the same id scheme on the page being left. Only rows whose text row is selected
			// get a deselect Runnable, which receives both the text row and its parent row.
			for (int i=0; i<=previousViewMaxVerses; i++) {
				LinearLayout verseRow = previousView.findViewById(50000+i);
				if (verseRow == null) break;
				final LinearLayout textRow = (LinearLayout)verseRow.getChildAt(0);
				if (textRow != null 
						&& textRow.isSelected()) {
					
					this.listener.activity.runOnUiThread(new ItemDeselectRunnable(this, textRow, verseRow));
				}
			}
		}
		
		// The book is the parent of the chapter now shown (AppPrefs.recUid), so the book figures
		// below describe the book containing that chapter.
		long bookId = main.database.getParentId(AppPrefs.recUid);

		int totalCount = main.database.countChapters();

		int readCount = main.userStore.getReadCount(main.currentBook.id, totalCount);

		int bookChapterCount = main.database.countChildren(bookId);
		
		int bookReadCount = main.userStore.getBookReadCount(main.currentBook.id, bookId, bookChapterCount);

		
		float allPercent = main.userStore.getReadPercent(main.currentBook.id, totalCount);
		float bookPercent = main.userStore.getBookReadPercent(main.currentBook.id, bookId, bookChapterCount);

		// Zero fraction digits in the default locale, so 42.7 is shown as "43".
		NumberFormat percentFormat = NumberFormat.getNumberInstance();
        percentFormat.setMinimumFractionDigits(0);
        percentFormat.setMaximumFractionDigits(0);
        
        // Every value is computed before posting, so the UI-thread Runnable only sets views.
        this.listener.activity.runOnUiThread(
        		new ProgressUpdater(
	            	this,
	            	lockImage, 
	            	lockDrawable, 
	            	bookPercentText, 
	            	percentFormat, 
	            	bookPercent, 
	            	bookCountText, 
	            	bookReadCount, 
	            	bookChapterCount, 
	            	allPercentText, 
	            	allPercent, 
	            	allCountText, 
	            	readCount, 
	            	totalCount)
            );
	}
}
