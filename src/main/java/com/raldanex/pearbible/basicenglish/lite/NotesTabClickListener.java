package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.CheckBox;

class NotesTabClickListener implements View.OnClickListener {
	final TabsActivity activity;
	final CheckBox box1,box2,box3;
	final View view1,view2,view3;

	NotesTabClickListener(TabsActivity act, CheckBox cb1, View red1, CheckBox cb2, View red2, CheckBox cb3, View red3) {
		super();
		activity = act;
		box1 = cb1;
		view1 = red1;
		box2 = cb2;
		view2 = red2;
		box3 = cb3;
		view3 = red3;
	}

	/**
	 * Always selects tab 2; the first box and view pair is highlighted, so it must belong to that
	 * tab.
	 */
	@Override
	public void onClick(View v) {
		TabsActivity.currentTab = 2;
		TabsActivity.pager.setCurrentItem(TabsActivity.currentTab);
		TabsActivity.forceReload = false;
		activity.highlightTab(box1, view1);
		activity.resetTab(box2, view2);
		activity.resetTab(box3, view3);
	}
}
