/*
 * Handles a tap on a tab header in TabsActivity. It switches the shared static pager to the notes
 * tab and restyles the three headers so only the notes one looks active.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.CheckBox;

class NotesTabClickListener implements View.OnClickListener {
	final TabsActivity activity;
	final CheckBox notesTab,colorsTab,bookmarksTab;
	final View notesUnderline,colorsUnderline,bookmarksUnderline;

	NotesTabClickListener(TabsActivity tabsActivity, CheckBox notesTab, View notesUnderline, CheckBox colorsTab, View colorsUnderline, CheckBox bookmarksTab, View bookmarksUnderline) {
		super();
		activity = tabsActivity;
		this.notesTab = notesTab;
		this.notesUnderline = notesUnderline;
		this.colorsTab = colorsTab;
		this.colorsUnderline = colorsUnderline;
		this.bookmarksTab = bookmarksTab;
		this.bookmarksUnderline = bookmarksUnderline;
	}

	/**
	 * Always selects tab 2; the first box and view pair is highlighted, so it must belong to that
	 * tab.
	 */
	@Override
	public void onClick(View v) {
		TabsActivity.currentTab = 2;
		TabsActivity.pager.setCurrentItem(TabsActivity.currentTab);
		// currentTab is set before the pager moves. forceReload is cleared on every switch made
		// through this tab.
		TabsActivity.forceReload = false;
		activity.highlightTab(notesTab, notesUnderline);
		activity.resetTab(colorsTab, colorsUnderline);
		activity.resetTab(bookmarksTab, bookmarksUnderline);
	}
}
