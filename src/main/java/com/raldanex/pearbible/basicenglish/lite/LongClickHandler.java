package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

final class LongClickHandler implements View.OnLongClickListener {
	@Override
	public boolean onLongClick(View v) {
		AlertDialogs.showBookmarkList(main.activeContext);
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
