/*
 * Drives the TabsActivity tab strip from ViewPager callbacks. On each page selection it clears the
 * shared static TabsActivity.forceReload, stores the page in TabsActivity.currentTab, then
 * highlights one tab and resets the other two through the activity's methods. previousPage is
 * captured from the static TabsActivity.pager when a drag begins.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps three tab boxes and indicator views in step with the pager; pair n is highlighted for page
 * n.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {	int previousPage;
	/**
	 * Supplies highlightTab and resetTab, which do the actual styling of each box and underline.
	 */
	final TabsActivity activity;
	final CheckBox colorsTab,bookmarksTab,notesTab;
	final View colorsUnderline,bookmarksUnderline,notesUnderline;

	/**
	 * Arguments come as box-then-underline pairs for each tab, so swapping two of them would pair
	 * a box with the wrong underline.
	 */
	TabPageChangeListener(TabsActivity tabsActivity, CheckBox colorsTab, View colorsUnderline, CheckBox bookmarksTab, View bookmarksUnderline, CheckBox notesTab, View notesUnderline) {
		super();
		activity = tabsActivity;
		this.colorsTab = colorsTab;
		this.colorsUnderline = colorsUnderline;
		this.bookmarksTab = bookmarksTab;
		this.bookmarksUnderline = bookmarksUnderline;
		this.notesTab = notesTab;
		this.notesUnderline = notesUnderline;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Records the page shown when a drag starts.
		if (state == ViewPager.SCROLL_STATE_DRAGGING){
			previousPage = TabsActivity.pager.getCurrentItem();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Pages other than 0 to 2 leave all highlights unchanged.
		TabsActivity.forceReload = false;
		// Stored for any position, including ones outside 0 to 2.
		TabsActivity.currentTab = position;
		if (TabsActivity.currentTab == 0){
			activity.highlightTab(colorsTab, colorsUnderline);
			activity.resetTab(bookmarksTab, bookmarksUnderline);
			activity.resetTab(notesTab, notesUnderline);
		}
		else if (TabsActivity.currentTab == 1){
			activity.highlightTab(bookmarksTab, bookmarksUnderline);
			activity.resetTab(colorsTab, colorsUnderline);
			activity.resetTab(notesTab, notesUnderline);
		}
		else if (TabsActivity.currentTab == 2){
			activity.highlightTab(notesTab, notesUnderline);
			activity.resetTab(colorsTab, colorsUnderline);
			activity.resetTab(bookmarksTab, bookmarksUnderline);
		}
	}
	}
