package com.raldanex.pearbible.basicenglish.lite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Routes a tap on a drawer row to what its label names. The rows differ by view mode, so the
 * label of the tapped row, not its position, picks the action.
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {

	final main activity;

	DrawerItemClickListener(main activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String item = DrawerMenu.drawerItems[position];
		DrawerMenu.drawerLayout.closeDrawers();
		if (item.equals(DrawerMenu.searchLabel)) {
			// While ads are on, search opens only after the rewarded ad has been watched.
			if (AdManager.isAdsEnabled() && !AppPrefs.rewardedSearch) AdManager.showRewardedAttention(activity, (android.widget.ListAdapter) parent.getAdapter(), 3);
			else SearchDialogs.showSearchDialog();
		}
		else if (item.equals(DrawerMenu.disableAdsLabel)) BillingManager.showBuyDialog(activity);
		else if (item.equals(DrawerMenu.shareLabel)) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + ", https://play.google.com/store/apps/details?id=com.raldanex.pearbible.bbe.lite");
			activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_item_share)));
		}
		else if (item.equals(DrawerMenu.highlightsLabel)) openTab(0);
		else if (item.equals(DrawerMenu.bookmarksLabel)) openTab(1);
		else if (item.equals(DrawerMenu.notesLabel)) openTab(2);
		else if (item.equals(DrawerMenu.fontSizeLabel)) AlertDialogs.showFontDialog(activity, activity);
		else if (item.equals(DrawerMenu.prefsLabel)) {
			PrefsActivity.settingsReady = true;
			activity.startActivity(new Intent(activity, PrefsActivity.class));
		}
		else if (item.equals(DrawerMenu.statisticsLabel)) AlertDialogs.showStatistics();
		else if (item.equals(DrawerMenu.backupRestoreLabel)) {
			BackupRestoreActivity.fromMain = true;
			activity.startActivity(new Intent(activity, BackupRestoreActivity.class));
		}
		else if (item.equals(DrawerMenu.aboutLabel)) activity.startActivity(new Intent(activity, AboutActivity.class));
		else if (item.equals(DrawerMenu.exitLabel)) activity.finish();
	}

	private void openTab(int tab) {
		TabsActivity.dataReady = true;
		activity.startActivity(new Intent(activity, TabsActivity.class).putExtra("tab", tab));
	}
}
