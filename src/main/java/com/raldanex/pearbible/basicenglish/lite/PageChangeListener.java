package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final main activity;
    // page that was current when dragging started
    int currentPage;


    PageChangeListener(main activity) {
        this.activity = activity;
    }


    @Override
	public void onPageScrollStateChanged(int state) {
		// When dragging starts, the current page is kept so the page being left can
		// be found after selection.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
        	currentPage = main.pager.getCurrentItem();
        }
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	
	}

	@Override
	public void onPageSelected(int position) {

		// Needs main.chapterIds to hold an id for every pager position.
		AppPrefs.recUid = main.chapterIds[position];

		boolean isRtl = false;
		if (main.currentBook != null
				&& AppPrefs.recUid != -1
				&& main.currentBook.isRtl) {
			isRtl = true;
			
		}
		
		if (ActionBarManager.getSelectCount() != 0) {
			ActionBarManager.resetSelectCount();
		}
		
		ActionBarManager.updateActionBar(false);
		
		View focusedView = main.pagerAdapter.getItemView((int)AppPrefs.recUid); 
		
		View previousView = null;
		
		// The previous view is looked up only when currentPage lies inside chapterIds.
		if (main.chapterIds != null && currentPage < main.chapterIds.length) {
			previousView = main.pagerAdapter.getItemView((int)main.chapterIds[currentPage]);
		}
		
		if (focusedView != null) {
			new BookProgressThread(this, focusedView, isRtl, previousView).start();			
		}
		
		AdManager.onAppResumed();
		
		// A restored position skips the interstitial once; the flag is cleared every time.
		if (!main.restoringPosition) {
			AdManager.showInterstitial();		
		}
		
		main.restoringPosition = false;
		    	
	}
}
