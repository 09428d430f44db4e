/*
 * Runnable that hides the section linked to the verse row of the given ToggleSectionClickListener,
 * looked up in its owner's text container.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

class CollapseRunnable implements Runnable {
	final ToggleSectionClickListener toggle;
	CollapseRunnable(ToggleSectionClickListener tcl) {
		super();
		toggle = tcl;
	}
	/**
	 * Hides the view whose id is the verse row's id plus 10000; fails if no such view exists.
	 */
	@Override
	public void run() {
		toggle.owner.textContainer.findViewById(toggle.verseRow.getId() + 10000).setVisibility(View.GONE);
	}
}
