/*
 * Handles a tap on an entry in the bookmark list dialog. It looks up the stored bookmark by the
 * list item id and makes its record the current one. It then shows that record either by moving
 * the chapter pager or by reloading the headline list. At depth 3 it pages to the matching chapter
 * and leaves the verse index for a later scroll, or scrolls at once if that chapter is already
 * shown. Every path ends by refreshing the views and closing the dialog.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

final class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final AlertDialog dialog;

    BookmarkItemClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Both values come from the entry for the clicked item id.
        long recordId = main.userStore.getBookmarkRecord(id).recUid;
        long verseIdx = main.userStore.getBookmarkRecord(id).verseIndex;
        // Must be read before recUid is overwritten below.
        boolean alreadyVisible = main.settings.recUid == recordId;
        // Cleared first; only the depth-3 branch for another page sets it again.
        main.settings.lastVerseIndex = -1;
        // The depth of the record decides the view mode, so it must be set before the branch below
        // reads it.
        main.viewMode = main.database.getDepth(recordId);
        main.settings.recUid = recordId;
        // At depth 3 the pager is used; other depths reload the headline list with the children of
        // the new recUid.
        if (main.viewMode == 3) {
            if (!alreadyVisible) {
                // Left pending so ScrollToSelectionRunnable can jump to the verse once that page
                // is laid out.
                main.settings.lastVerseIndex = (int) verseIdx;
                // This is a linear search of chapterIds for the new record. If nothing matches,
                // the pager stays where it is, but the views are still updated and the dialog
                // still closes.
                int i = 0;
                while (true) {
                    if (i < main.chapterIds.length) {
                        if (main.chapterIds[i] == main.settings.recUid) {
                            main.pager.setCurrentItem(i, true);
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                main.updateViews(false);
                this.dialog.dismiss();
                // Returning here keeps updateViews and dismiss from running twice.
                return;
            } else if (main.settings.recUid == recordId) {
                // The page is looked up by record id. If the page, its scroll view or the verse
                // row is null, no scroll happens.
                View page = main.pagerAdapter.getItemView((int) recordId);
                if (page != null) {
                    ScrollView scrollView = page.findViewById(R.id.sv);
                    if (scrollView != null) {
                        // Page already showing, so scroll now; verse rows use ids offset by 50000.
                        LinearLayout verseRow = scrollView.findViewById((int) (50000 + verseIdx));
                        if (verseRow != null) {
                            scrollView.setScrollY(verseRow.getTop());
                        }
                    }
                }
            }
        } else {
            main.headlineAdapter.setItems(main.database.getChildSummaries(main.settings.recUid), true);
        }
        main.updateViews(false);
        this.dialog.dismiss();
    }
}
