/*
 * Opens the record tapped on one page of the tabbed list. It loads the record for that page,
 * points AppPrefs.recUid at it, sets main.viewMode from the record's depth, flags a refresh and
 * finishes the tabbed activity.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.AdapterView;

/**
 * tab is the page: 0 reads colour records, 1 bookmarks, 2 notes. The clicked row's id is the
 * record key.
 */
class TabItemClickListener implements AdapterView.OnItemClickListener {
    final int tab;
    final TabsActivity.TabsPagerAdapter owner;

    TabItemClickListener(TabsActivity.TabsPagerAdapter owner, int tab) {
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // A tab outside 0 to 2, or a lookup that finds no record, leaves record null, and then the
        // click does nothing.
        UserStore.BookmarkRecord record = null;
        switch (this.tab) {
            case 0:
                record = main.userStore.getColorRecord(id);
                break;
            case 1:
                record = main.userStore.getBookmarkRecord(id);
                break;
            case 2:
                record = main.userStore.getNoteRecord(id);
                break;
        }
        if (record != null) {
            // The verse index is cleared first and set from the record only when the depth is 3,
            // so a jump to any other depth never keeps an old verse position.
            AppPrefs.lastVerseIndex = -1;
                AppPrefs.recUid = record.recUid;
            // viewMode comes from the record's depth in main.database and decides below whether
            // the verse position is restored.
            main.viewMode = main.database.getDepth(AppPrefs.recUid);
            if (main.viewMode == 3) {
                    AppPrefs.lastVerseIndex = (int) record.verseIndex;
                main.restoringPosition = true;
            }
            main.needsRefresh = true;
            this.owner.activity.finish();
        }
    }
}
