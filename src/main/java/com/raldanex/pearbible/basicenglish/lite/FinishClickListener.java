/*
 * Closes the TabsActivity passed in when the clicked view is tapped.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final TabsActivity activity;

	FinishClickListener(TabsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
