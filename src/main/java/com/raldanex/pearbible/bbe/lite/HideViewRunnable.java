package com.raldanex.pearbible.bbe.lite;

import android.widget.LinearLayout;

class HideViewRunnable implements Runnable {
	final ToggleSectionClickListener toggle;
	HideViewRunnable(ToggleSectionClickListener tcl) {
		super();
		toggle = tcl;
	}
	/**
	 * Hides the view whose id is the panel layout's id plus 10000; fails if no such view exists.
	 */
	@Override
	public void run() {
		((LinearLayout) toggle.owner.contentView.findViewById(toggle.panelLayout.getId() + 10000)).setVisibility(LinearLayout.GONE);
	}
}
