/*
 * Opens the bookmark list dialog on a long press, using the activity context stored statically on
 * main.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

final class BookmarkListLongClickListener implements View.OnLongClickListener {
	@Override
	public boolean onLongClick(View v) {
		AlertDialogs.showBookmarkList(main.activeContext);
		// The long click is consumed, so no click follows it.
		return true;
	}
}
