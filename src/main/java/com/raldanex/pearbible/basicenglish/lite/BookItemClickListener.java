package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Opens the tapped record, or starts copying or downloading its database when it can't be opened.
 */
final class BookItemClickListener implements AdapterView.OnItemClickListener {
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// transferInProgress is set below when a transfer starts; while it is true, taps don't open books.
		if (main.transferInProgress) { //Prevent unwanted user inputs
			if (main.visibleBibleRecords[position].isDownloading) {
				ItemClickListeners.showStopDownloadPrompt();
			}
			else {
				Context context = main.activeContext;
				Toast.makeText(context,context.getResources().getString(R.string.app_message_wait_until_loading), Toast.LENGTH_SHORT).show();
			}
		}
		else {
			main.BibleRecord selection = main.visibleBibleRecords[position];

			if(main.database.openDatabase(selection.fileName, selection.version) == BibleDatabase.LookupResult.NOT_FOUND_OR_CORRUPTED) {
				// With no storage directory, no transfer starts and nothing changes.
				String storageDir = main.database.chooseStorageDirectory();

				if (storageDir != null) {
					main.visibleBibleRecords[position].isDownloading = true; //Prevent unwanted user inputs
					main.transferInProgress = true;
					main.cancelTransfer = false;

					//Handle partial to complete database transitions in the background
					if (selection.localSize > 0) {
						//noinspection deprecation
						new DbCopyTask(storageDir, selection, position).execute();
					} else {
						//noinspection deprecation
						new DbDownloadTask(storageDir, selection, position).execute();
					}
				}
			}
			else {
				//Set current book
				main.currentBook = selection;
				// recUid is set before the database is checked again and goes back to -1 if that
				// check fails.
				AppPrefs.recUid = main.currentBook.uid;
				main.viewMode = 0;

				//Load verses
				if (main.currentBook != null) {
					if (main.database.openDatabase(main.currentBook.fileName, main.currentBook.version) != BibleDatabase.LookupResult.NOT_FOUND_OR_CORRUPTED) {
						AppPrefs.curDbName = main.currentBook.fileName;
						main.chapterIds = main.database.getLeafIds(main.currentBook.uid);

						//Load headlines list
						main.headlineRecords = main.database.getChildSummaries(AppPrefs.recUid);
						main.readFlags = main.database.getReadFlags();

						main.headlineAdapter.setItems(main.headlineRecords, true);

						//Delete read flags
						if (main.readFlags != null && main.readFlags.length > 0 &&
								main.userStore.mergeReadFlags(main.readFlags, main.currentBook.id)) {
							main.database.resetReadFlags();
						}

						//Reload with new headlines ID and chapters list
						main.pagerAdapter = new ItemPagerAdapter(main.activeContext, main.chapterIds);
						main.pager.setAdapter(main.pagerAdapter);

						//Set Database font
						FontUtils.writeNameStamp(AppPrefs.curDbName);
					}
					else {
						//Something is wrong with database file, reset view!
						main.viewMode = -1;
						AppPrefs.recUid = -1L;
					}
				}
				else {
					//No book selected, reset current view!
					main.viewMode = -1;
					AppPrefs.recUid = -1L;
				}

				// Views and ads are refreshed on both success and failure.
				main.updateViews(false);
				AdManager.onAppResumed();
				AdManager.showInterstitial();
			}
		}
	}
}
