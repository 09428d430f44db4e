/*
 * Deletes the checked rows of the page currently shown in TabsActivity's pager, where page 0 holds
 * highlights, 1 bookmarks and 2 notes. It counts the checked rows first. With none, or with no
 * pager, page view or list adapter, it shows a no-items toast. Otherwise it either defers to
 * activity.showDeleteDialog or, when main.settings.dontShowDeleteFromGroups is set, deletes
 * through main.userStore, reloads TabsActivity's static cursors and swaps the matching cursor into
 * the list's adapter.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

class TabsDeleteClickListener implements View.OnClickListener {

	final TabsActivity activity;
	
	TabsDeleteClickListener(TabsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		int count = 0;
		if (TabsActivity.pager != null && activity.pagerAdapter != null) {
			int currentPage = TabsActivity.pager.getCurrentItem();
			View view = activity.pagerAdapter.getViewAt(currentPage);
			if (view == null) {
				count = 0;
			}
			else {
				ListView listView = view.findViewById(R.id.list);
				TextView emptyText = view.findViewById(R.id.txt);

				if (listView == null || listView.getAdapter() == null || listView.getAdapter().getCount() <= 0) {
					count = 0;
				}
				else {
					int total = listView.getAdapter().getCount();
					for (int i = 0; i < total; i++) {
						if (listView.isItemChecked(i)) {
							count++;
						}
					}
					if (count > 0) {
						if (!main.settings.dontShowDeleteFromGroups) {
							activity.showDeleteDialog(currentPage, listView, emptyText);
						}
						else {
							// Flags main for a refresh. Every delete reads its item id from the
							// adapter that still holds the old cursor, so loadCursors must come
							// only after the loop.
							main.needsRefresh = true;
							for (int i = 0; i < total; i++) {
				    			if (listView.isItemChecked(i)) {
				    				switch (currentPage) {
				    				case 0:
				    					main.userStore.deleteHighlight(listView.getAdapter().getItemId(i));
				    					break;
				    				case 1:
				    					main.userStore.deleteBookmark(listView.getAdapter().getItemId(i));
				    					break;
				    				case 2:
				    					main.userStore.deleteNote(listView.getAdapter().getItemId(i));
				    					break;
				    				}
				    			}
							}
							
							TabsActivity.loadCursors();
				
							switch (currentPage) {
							case 0:
								HighlightListAdapter highlightAdapter = (HighlightListAdapter) listView.getAdapter();
								highlightAdapter.changeCursor(TabsActivity.colorsCursor);
								highlightAdapter.notifyDataSetChanged();
								break;
							case 1:
								BookmarkListAdapter bookmarkAdapter = (BookmarkListAdapter) listView.getAdapter();
								bookmarkAdapter.changeCursor(TabsActivity.bookmarksCursor);
								bookmarkAdapter.notifyDataSetChanged();
								break;
							case 2:
								NoteListAdapter noteAdapter = (NoteListAdapter) listView.getAdapter();
								noteAdapter.changeCursor(TabsActivity.notesCursor);
								noteAdapter.notifyDataSetChanged();
								break;
							}
				
							// Compares against the count taken before deleting: with 5 rows and
							// all 5 checked, the list is hidden and the empty text shown; with 2
							// of 5 checked, the list stays visible.
							if (count == total) {
								listView.setVisibility(View.GONE);
								emptyText.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		}
		
		if (count == 0) {
			Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.app_message_no_items_selected), Toast.LENGTH_SHORT);
			toast.show();
		}		
	}    				
}
