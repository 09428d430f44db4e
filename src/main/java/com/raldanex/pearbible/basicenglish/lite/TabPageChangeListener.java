package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps three tab boxes and indicator views in step with the pager; pair n is highlighted for page
 * n.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {	int previousPage;
	final TabsActivity activity;
	final CheckBox box1,box2,box3;
	final View view1,view2,view3;

	TabPageChangeListener(TabsActivity act, CheckBox cb1, View red1, CheckBox cb2, View red2, CheckBox cb3, View red3) {
		super();
		activity = act;
		box1 = cb1;
		view1 = red1;
		box2 = cb2;
		view2 = red2;
		box3 = cb3;
		view3 = red3;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Records the page shown when a drag starts.
		if (arg0 == ViewPager.SCROLL_STATE_DRAGGING){
			previousPage = TabsActivity.pager.getCurrentItem();
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Pages other than 0 to 2 leave all highlights unchanged.
		TabsActivity.forceReload = false;
		TabsActivity.currentTab = arg0;
		if (TabsActivity.currentTab == 0){
			activity.highlightTab(box1, view1);
			activity.resetTab(box2, view2);
			activity.resetTab(box3, view3);
		}
		else if (TabsActivity.currentTab == 1){
			activity.highlightTab(box2, view2);
			activity.resetTab(box1, view1);
			activity.resetTab(box3, view3);
		}
		else if (TabsActivity.currentTab == 2){
			activity.highlightTab(box3, view3);
			activity.resetTab(box1, view1);
			activity.resetTab(box2, view2);
		}
	}
	}
