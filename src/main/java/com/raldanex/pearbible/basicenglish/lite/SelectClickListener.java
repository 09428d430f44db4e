/*
 * Finds the list on the page that the static TabsActivity.pager currently shows and checks each
 * row in turn. A missing pager, adapter, page, list or list adapter ends the click without any
 * change.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.ListView;

/**
 * The action bar's select button checks every row of the current tab's list.
 */
class SelectClickListener implements View.OnClickListener {

	final TabsActivity activity;

	SelectClickListener(TabsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (TabsActivity.pager == null || activity.pagerAdapter == null) return;
		View view = activity.pagerAdapter.getViewAt(TabsActivity.pager.getCurrentItem());
		if (view == null) return;
		ListView listView = view.findViewById(R.id.list);
		if (listView == null || listView.getAdapter() == null) return;
		// setItemChecked has an effect only when the list has a choice mode set. The count is read
		// again on each pass of the loop.
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			listView.setItemChecked(i, true);
		}
	}
}
