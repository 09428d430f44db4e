/*
 * Click handler for the highlight colors tab of the tabbed list screen. It moves the shared static
 * pager to page 0 and restyles the three tab headers so that only this one appears selected.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.CheckBox;

class ColorsTabClickListener implements View.OnClickListener {
	
	final TabsActivity tabsActivity;
	final CheckBox colorsTab;
	final View colorsUnderline;
	final CheckBox bookmarksTab; 
	final View bookmarksUnderline; 
	final CheckBox notesTab; 
	final View notesUnderline;

	ColorsTabClickListener(TabsActivity tabsActivity, CheckBox colorsTab, View colorsUnderline, CheckBox bookmarksTab, View bookmarksUnderline, CheckBox notesTab, View notesUnderline) {
		this.tabsActivity = tabsActivity;
		this.colorsTab = colorsTab;
		this.colorsUnderline = colorsUnderline;
		this.bookmarksTab = bookmarksTab; 
		this.bookmarksUnderline = bookmarksUnderline; 
		this.notesTab = notesTab; 
		this.notesUnderline = notesUnderline;
	}

	/**
	 * Selects page 0. The first checkbox and view pair is highlighted and the other two are reset,
	 * so the caller must pass this tab's own pair first.
	 */
	public void onClick(View v) {
		// The index is stored on the static field first and then read back for the pager, so the
		// two always agree.
		TabsActivity.currentTab = 0;
	    TabsActivity.pager.setCurrentItem(TabsActivity.currentTab);
	    // forceReload is cleared on every tab tap, as in the other tab listeners.
	    TabsActivity.forceReload = false;
	    tabsActivity.highlightTab(colorsTab, colorsUnderline);
	    tabsActivity.resetTab(bookmarksTab, bookmarksUnderline);
	    tabsActivity.resetTab(notesTab, notesUnderline);   
	}
}
