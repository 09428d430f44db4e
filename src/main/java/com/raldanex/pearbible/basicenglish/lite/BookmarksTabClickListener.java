/*
 * Click handler for the bookmarks tab of the tabbed list screen. It moves the shared static pager
 * to the bookmarks page and restyles the three tab headers so that only this one appears selected.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.CheckBox;

class BookmarksTabClickListener implements View.OnClickListener {
	
	final TabsActivity tabsActivity;
	final CheckBox bookmarksTab;
	final View bookmarksUnderline;
	final CheckBox colorsTab; 
	final View colorsUnderline; 
	final CheckBox notesTab; 
	final View notesUnderline;

	BookmarksTabClickListener(TabsActivity tabsActivity, CheckBox bookmarksTab, View bookmarksUnderline, CheckBox colorsTab, View colorsUnderline, CheckBox notesTab, View notesUnderline) {
		this.tabsActivity = tabsActivity;
		this.bookmarksTab = bookmarksTab;
		this.bookmarksUnderline = bookmarksUnderline;
		this.colorsTab = colorsTab; 
		this.colorsUnderline = colorsUnderline; 
		this.notesTab = notesTab; 
		this.notesUnderline = notesUnderline;
	}

	/**
	 * Selects page 1. The first checkbox and view pair is highlighted and the other two are reset,
	 * so the caller must pass this tab's own pair first.
	 */
	public void onClick(View v) {
		// The index is stored on the static field first and then read back for the pager, so the
		// two always agree.
		TabsActivity.currentTab = 1;
		TabsActivity.pager.setCurrentItem(TabsActivity.currentTab);
		// forceReload is cleared on every tab tap.
		TabsActivity.forceReload = false;
		tabsActivity.highlightTab(bookmarksTab, bookmarksUnderline);
		tabsActivity.resetTab(colorsTab, colorsUnderline);
		tabsActivity.resetTab(notesTab, notesUnderline);   
	}
}
