package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.CheckBox;

class BookmarksTabClickListener implements View.OnClickListener {
	
	final TabsActivity tabsActivity;
	final CheckBox firstCheckBox;
	final View firstView;
	final CheckBox secondCheckBox; 
	final View secondView; 
	final CheckBox thirdCheckBox; 
	final View thirdView;

	BookmarksTabClickListener(TabsActivity tabsActivity, CheckBox firstCheckBox, View firstView, CheckBox secondCheckBox, View secondView, CheckBox thirdCheckBox, View thirdView) {
		this.tabsActivity = tabsActivity;
		this.firstCheckBox = firstCheckBox;
		this.firstView = firstView;
		this.secondCheckBox = secondCheckBox; 
		this.secondView = secondView; 
		this.thirdCheckBox = thirdCheckBox; 
		this.thirdView = thirdView;
	}

	/**
	 * Selects page 1. The first checkbox and view pair is highlighted and the other two are reset,
	 * so the caller must pass this tab's own pair first.
	 */
	public void onClick(View v) {
		TabsActivity.currentTab = 1;
		TabsActivity.pager.setCurrentItem(TabsActivity.currentTab);
		TabsActivity.forceReload = false;
		tabsActivity.highlightTab(firstCheckBox, firstView);
		tabsActivity.resetTab(secondCheckBox, secondView);
		tabsActivity.resetTab(thirdCheckBox, thirdView);   
	}
}
