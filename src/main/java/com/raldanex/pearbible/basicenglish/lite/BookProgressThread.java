package com.raldanex.pearbible.basicenglish.lite;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;

/**
 * Background work for one pager page. Every view change is posted through runOnUiThread.
 */
class BookProgressThread extends Thread {
	final View view;
	final boolean lock;
	final View infoView;
	final PageChangeListener listener;

	BookProgressThread(PageChangeListener listener, View ll, boolean lock, View infoView) {
		super();
		this.listener = listener;
		this.view = ll;
		this.lock = lock;
		this.infoView = infoView;
	}

	@Override
	public void run() {
		// Rows use ids 50000 to 50250. The scan stops at the first missing id, so ids must run
		// contiguously from 50000.
		for (int i=0; i<=250; i++) {
			LinearLayout rl_progress = (LinearLayout)view.findViewById(50000+i);
			if (rl_progress == null) break;
			
			final LinearLayout tv_themed_verse_content = (LinearLayout)rl_progress.getChildAt(0);
			if (tv_themed_verse_content != null) {
				this.listener.activity.runOnUiThread(new ItemStyleUpdater(this, tv_themed_verse_content));
			}			
		}
		
		// bottom_container must exist in the page view, or the lookups below fail.
		LinearLayout bottom_container = (LinearLayout)view.findViewById(R.id.bottom_container);
		TextView infoText_a = (TextView)bottom_container.findViewById(R.id.progress_all_text);
		TextView cntText_a = (TextView)bottom_container.findViewById(R.id.progress_all_text_info);
		TextView progressText = (TextView)bottom_container.findViewById(R.id.progress_book_text);
		TextView cntText_b = (TextView)bottom_container.findViewById(R.id.progress_book_text_info);
		
		ImageView lockImage = (ImageView)view.findViewById(R.id.img_lock);
		Resources resLocked;
		Drawable lockDrawable;
		// The icon depends on both the lock setting and whether the background is light.
		if (!AppPrefs.lockClick) {
			if (main.isLightBackground) {
				resLocked = (Resources)main.activeContext.getResources();
				lockDrawable = resLocked.getDrawable(R.drawable.btn_unlock_white);
			} else {
				resLocked = (Resources)main.activeContext.getResources();
				lockDrawable = resLocked.getDrawable(R.drawable.btn_unlock);
			}
		} else {
			if (main.isLightBackground) {
				resLocked = (Resources)main.activeContext.getResources();
				lockDrawable = resLocked.getDrawable(R.drawable.btn_lock_white);
			} else {
				resLocked = (Resources)main.activeContext.getResources();
				lockDrawable = resLocked.getDrawable(R.drawable.btn_lock);
			}
		}
		
		// handle verses that are still selected on the previous page
		final int infoViewMaxVerses = 250;
		// infoView is null when no previous page view was found.
		if (infoView != null) {
			for (int i=0; i<=infoViewMaxVerses; i++) {
				LinearLayout rl_progress = (LinearLayout)infoView.findViewById(50000+i);
				if (rl_progress == null) break;
				final LinearLayout tv_themed_verse_content = (LinearLayout)rl_progress.getChildAt(0);
				if (tv_themed_verse_content != null 
						&& tv_themed_verse_content.isSelected()) {
					
					this.listener.activity.runOnUiThread(new ItemDeselectRunnable(this, tv_themed_verse_content, rl_progress));
				}
			}
		}
		
		// The database counts run here, off the UI thread. main.currentBook must be non-null.
		long id = main.database.getParentId(AppPrefs.recUid);

		int cnt_b = main.database.countVerses();

		int cnt_a = main.backupManager.getReadCount(main.currentBook.id, cnt_b);

		int cnt_all_b = main.database.countChildren(id);
		
		int cnt_all_a = main.backupManager.getBookReadCount(main.currentBook.id, id, cnt_all_b);

		
		float total_b = main.backupManager.getReadPercent(main.currentBook.id, cnt_b);
		float total_a = main.backupManager.getBookReadPercent(main.currentBook.id, id, cnt_all_b);

		// With no fraction digits, percentages display as whole numbers.
		NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(0);
        
        this.listener.activity.runOnUiThread(
        		new ProgressUpdater(
	            	this,
	            	lockImage, 
	            	lockDrawable, 
	            	progressText, 
	            	nf, 
	            	total_a, 
	            	cntText_b, 
	            	cnt_all_a, 
	            	cnt_all_b, 
	            	infoText_a, 
	            	total_b, 
	            	cntText_a, 
	            	cnt_a, 
	            	cnt_b)
            );
	}
}
