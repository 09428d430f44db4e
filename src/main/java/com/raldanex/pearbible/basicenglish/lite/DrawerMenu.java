/*
 * Fills the navigation drawer of main with localized labels whose set and order depend on the
 * inherited static viewMode. setupDrawer is a static call: it caches every label from resources,
 * wires the header, builds the item array, and installs a DrawerListAdapter and a
 * DrawerItemClickListener on drawerList. refreshDrawerItems rebuilds the array from the cached
 * labels and pushes it into that same adapter. All state here is static and shared, so
 * drawerLayout must be assigned before setupDrawer, and setupDrawer must run before
 * refreshDrawerItems.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerMenu extends main {

	/**
	 * Must be set by the caller before setupDrawer, since every view lookup in this class goes
	 * through it.
	 */
	public static DrawerLayout drawerLayout;
	static ListView drawerListView;
	static String[] drawerItems;

	/**
	 * Cached label strings, empty until setupDrawer reads them from resources; refreshDrawerItems
	 * reuses them instead of reading resources again.
	 */
	public static String searchLabel = "";
	public static String shareLabel = "";
	public static String disableAdsLabel = "";
	public static String bookmarksLabel = "";
	public static String notesLabel = "";
	public static String highlightsLabel = "";
	public static String fontSizeLabel = "";
	public static String statisticsLabel = "";
	public static String prefsLabel = "";
	public static String backupRestoreLabel = "";
	public static String aboutLabel = "";
	public static String exitLabel = "";

	public static void setupDrawer(main activity) {
		DrawerMenu.searchLabel = activity.getResources().getString(R.string.app_item_search);
		DrawerMenu.shareLabel = activity.getResources().getString(R.string.app_item_share);
		disableAdsLabel = activity.getResources().getString(R.string.app_item_disable_ads);
		DrawerMenu.bookmarksLabel = activity.getResources().getString(R.string.app_item_bookmarks);
		DrawerMenu.notesLabel = activity.getResources().getString(R.string.app_item_notes);
		DrawerMenu.highlightsLabel = activity.getResources().getString(R.string.app_item_highlights);
		DrawerMenu.fontSizeLabel = activity.getResources().getString(R.string.app_item_font_size);
		DrawerMenu.statisticsLabel = activity.getResources().getString(R.string.app_statistics);
		DrawerMenu.prefsLabel = activity.getResources().getString(R.string.app_item_prefs);
		DrawerMenu.backupRestoreLabel = activity.getResources().getString(R.string.app_backup_restore);
		DrawerMenu.aboutLabel = activity.getResources().getString(R.string.app_item_about);
		DrawerMenu.exitLabel = activity.getResources().getString(R.string.app_item_exit);

		LinearLayout llDrawerHeader = drawerLayout.findViewById(R.id.drawer_header_ll);

		llDrawerHeader.setOnClickListener(new DrawerHeaderClickListener());

		drawerListView = drawerLayout.findViewById(R.id.drawerList);

		// viewMode -1 gives six entries, without search, bookmarks, notes, highlights, font size
		// or statistics. 3 gives all twelve, including font size. Any other value gives eleven,
		// dropping only font size. Positions therefore shift: backup/restore sits at index 3, 9 or
		// 8 in those three cases.
		if (viewMode == -1) {
			drawerItems = new String[6];
			drawerItems[0] = new String(DrawerMenu.disableAdsLabel);
			drawerItems[1] = new String(DrawerMenu.shareLabel);
			drawerItems[2] = new String(DrawerMenu.prefsLabel);
			drawerItems[3] = new String(DrawerMenu.backupRestoreLabel);
			drawerItems[4] = new String(DrawerMenu.aboutLabel);
			drawerItems[5] = new String(DrawerMenu.exitLabel);
		}
		else if (viewMode == 3) {
			drawerItems = new String[12];
			drawerItems[0] = new String(DrawerMenu.searchLabel);
			drawerItems[1] = new String(DrawerMenu.disableAdsLabel);
			drawerItems[2] = new String(DrawerMenu.shareLabel);
			drawerItems[3] = new String(DrawerMenu.bookmarksLabel);
			drawerItems[4] = new String(DrawerMenu.notesLabel);
			drawerItems[5] = new String(DrawerMenu.highlightsLabel);
			drawerItems[6] = new String(DrawerMenu.fontSizeLabel);
			drawerItems[7] = new String(DrawerMenu.prefsLabel);
			drawerItems[8] = new String(DrawerMenu.statisticsLabel);
			drawerItems[9] = new String(DrawerMenu.backupRestoreLabel);
			drawerItems[10] = new String(DrawerMenu.aboutLabel);
			drawerItems[11] = new String(DrawerMenu.exitLabel);
		}
		else {
			drawerItems = new String[11];
			drawerItems[0] = new String(DrawerMenu.searchLabel);
			drawerItems[1] = new String(DrawerMenu.disableAdsLabel);
			drawerItems[2] = new String(DrawerMenu.shareLabel);
			drawerItems[3] = new String(DrawerMenu.bookmarksLabel);
			drawerItems[4] = new String(DrawerMenu.notesLabel);
			drawerItems[5] = new String(DrawerMenu.highlightsLabel);
			drawerItems[6] = new String(DrawerMenu.prefsLabel);
			drawerItems[7] = new String(DrawerMenu.statisticsLabel);
			drawerItems[8] = new String(DrawerMenu.backupRestoreLabel);
			drawerItems[9] = new String(DrawerMenu.aboutLabel);
			drawerItems[10] = new String(DrawerMenu.exitLabel);
		}

		// The click listener is built with the main activity and receives positions in the order
		// built above.
		drawerListView.setAdapter(new DrawerListAdapter(activity, drawerItems));
	    drawerListView.setOnItemClickListener(new DrawerItemClickListener(activity));

	}

	/**
	 * Must mirror the three arrays in setupDrawer exactly. It writes into the static drawerItems
	 * and reuses the adapter already on drawerListView, so it assumes setupDrawer has installed a
	 * DrawerListAdapter there.
	 */
	public void refreshDrawerItems(Context context) {
		if (viewMode == -1) {
			drawerItems = new String[6];
			drawerItems[0] = new String(disableAdsLabel);
			drawerItems[1] = new String(shareLabel);
			drawerItems[2] = new String(prefsLabel);
			drawerItems[3] = new String(backupRestoreLabel);
			drawerItems[4] = new String(aboutLabel);
			drawerItems[5] = new String(exitLabel);
		}
		else if (viewMode == 3) {
			drawerItems = new String[12];
			drawerItems[0] = new String(searchLabel);
			drawerItems[1] = new String(disableAdsLabel);
			drawerItems[2] = new String(shareLabel);
			drawerItems[3] = new String(bookmarksLabel);
			drawerItems[4] = new String(notesLabel);
			drawerItems[5] = new String(highlightsLabel);
			drawerItems[6] = new String(fontSizeLabel);
			drawerItems[7] = new String(prefsLabel);
			drawerItems[8] = new String(statisticsLabel);
			drawerItems[9] = new String(backupRestoreLabel);
			drawerItems[10] = new String(aboutLabel);
			drawerItems[11] = new String(exitLabel);
		}
		else {
			drawerItems = new String[11];
			drawerItems[0] = new String(searchLabel);
			drawerItems[1] = new String(disableAdsLabel);
			drawerItems[2] = new String(shareLabel);
			drawerItems[3] = new String(bookmarksLabel);
			drawerItems[4] = new String(notesLabel);
			drawerItems[5] = new String(highlightsLabel);
			drawerItems[6] = new String(prefsLabel);
			drawerItems[7] = new String(statisticsLabel);
			drawerItems[8] = new String(backupRestoreLabel);
			drawerItems[9] = new String(aboutLabel);
			drawerItems[10] = new String(exitLabel);
		}

		((DrawerListAdapter) drawerListView.getAdapter()).setItems(drawerItems, true);

	}

}
