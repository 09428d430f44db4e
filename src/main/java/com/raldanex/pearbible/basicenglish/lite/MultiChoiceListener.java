/*
 * Multi-choice mode callbacks for a tab list, held together with the tabs pager adapter. None of
 * the callbacks change any state.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

/**
 * Keeps a tab's list in selection mode while rows are checked; the checked rows are what the
 * action bar's delete button removes.
 */
class MultiChoiceListener implements AbsListView.MultiChoiceModeListener {

	final TabsActivity.TabsPagerAdapter adapter;

	MultiChoiceListener(TabsActivity.TabsPagerAdapter adapter) {
		this.adapter = adapter;
	}

	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
	}

	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Returning true lets the action mode start. No menu items are added here.
		return true;
	}

	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false reports that the menu was not changed.
		return false;
	}

	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// Returning false reports that no action item was handled here.
		return false;
	}

	public void onDestroyActionMode(ActionMode mode) {
	}
}
