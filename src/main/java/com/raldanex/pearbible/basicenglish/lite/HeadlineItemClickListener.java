/*
 * Handles a tap in the headline list. It records the tapped id in AppPrefs.recUid and takes the
 * view mode from the database depth of that id, so the branch below depends on the record rather
 * than on the list position.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a headline row opens its children, or the chapter pager at that chapter when the
 * record's depth is 3.
 */
final class HeadlineItemClickListener implements AdapterView.OnItemClickListener {

	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		AppPrefs.recUid = main.headlineRecords[position].id;
		main.viewMode = main.database.getDepth(AppPrefs.recUid);
		if (main.viewMode == 3) {
			// The reset keeps no earlier verse position. The pager jump is not animated, and the
			// pager stays put when no chapter id matches.
			AppPrefs.lastVerseIndex = -1;
			for (int i = 0; i < main.chapterIds.length; i++) {
				if (main.chapterIds[i] == AppPrefs.recUid) {
					main.pager.setCurrentItem(i, false);
					break;
				}
			}
		}
		else {
			main.headlineRecords = main.database.getChildSummaries(AppPrefs.recUid);
			main.headlineAdapter.setItems(main.headlineRecords, true);
			main.headlineListView.setSelection(0);
		}
		// Views refresh in both branches, after the pager or list has changed.
		main.updateViews(false);
	}
}
