package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.AdapterView;

/**
 * position is the tab: 0 reads colour records, 1 bookmarks, 2 notes. The clicked row's id is the
 * record key.
 */
class TabItemClickListener implements AdapterView.OnItemClickListener {
    final int position;
    final TabsActivity.TabsPagerAdapter owner;

    TabItemClickListener(TabsActivity.TabsPagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        BackupFiles.BookmarkRecord bkm = null;
        switch (this.position) {
            case 0:
                bkm = main.backupManager.getColorRecord(id);
                break;
            case 1:
                bkm = main.backupManager.getBookmarkRecord(id);
                break;
            case 2:
                bkm = main.backupManager.getNoteRecord(id);
                break;
        }
        // Another tab value, or a record not found, leaves all settings unchanged and the activity
        // open.
        if (bkm != null) {
            // Cleared first so that only a depth-3 target restores a verse. Other depths open at
            // recUid with no verse index.
            AppPrefs.lastVerseIndex = -1;
                AppPrefs.recUid = bkm.recUid;
            main.viewMode = main.database.getDepth(AppPrefs.recUid);
            if (main.viewMode == 3) {
                    // The record's verse index is narrowed to int to fit lastVerseIndex.
                    AppPrefs.lastVerseIndex = (int) bkm.verseIndex;
                main.restoringPosition = true;
            }
            main.needsRefresh = true;
            this.owner.activity.finish();
        }
    }
}
