/*
 * Confirm button of the bulk delete dialog in the tabbed list screen. It deletes every checked row
 * of the given list from the user store and reloads all tab cursors. It then gives the matching
 * cursor to this list's adapter and switches to the empty text when nothing is left. It also saves
 * the don't-show-again checkbox and closes the dialog.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Confirm button of a bulk delete: tab 0 deletes highlights, 1 bookmarks, 2 notes, by the id of
 * each checked row.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    
    final TabsActivity tabs;
    final ListView list;
    final int tab;
    final TextView emptyText;
    final CheckBox dontShowAgainBox;
    
    /**
     * tab must match the adapter type of list, since the cursor swap casts the adapter to the
     * class for that tab.
     */
    DeleteConfirmListener(TabsActivity tabs, ListView list, int tab, TextView emptyText, CheckBox dontShowAgainBox) {
        this.tabs = tabs;
        this.list = list;
        this.tab = tab;
        this.emptyText = emptyText;
        this.dontShowAgainBox = dontShowAgainBox;
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        // Set before deleting, so it is raised even when nothing was checked.
        main.needsRefresh = true;
        
        // All deletions use positions and ids from the adapter's current cursor, which is swapped
        // only after the loop.
        int total = list.getAdapter().getCount();
        // Counts checked rows for the empty check below. A tab outside 0 to 2 still counts them
        // but deletes nothing.
        int totalChecked = 0;
        for(int i = 0; i < total; i++){
            if(list.isItemChecked(i)) {
                totalChecked++;
                switch(tab) {
                    case 0:
                        main.userStore.deleteHighlight(list.getAdapter().getItemId(i));
                        break;
                    case 1:
                        main.userStore.deleteBookmark(list.getAdapter().getItemId(i));
                        break;
                    case 2:
                        main.userStore.deleteNote(list.getAdapter().getItemId(i));
                        break;
                }
            }
        }
        // Cursors reload once after all deletions; then the adapter for this tab gets its new
        // cursor.
        TabsActivity.loadCursors();
        // A tab outside 0 to 2 gets no new cursor, even though loadCursors has already run.
        switch(tab) {
            case 0:
                ((HighlightListAdapter)list.getAdapter()).changeCursor(TabsActivity.colorsCursor);
                ((HighlightListAdapter)list.getAdapter()).notifyDataSetChanged();
                break;
            case 1:
                ((BookmarkListAdapter)list.getAdapter()).changeCursor(TabsActivity.bookmarksCursor);
                ((BookmarkListAdapter)list.getAdapter()).notifyDataSetChanged();
                break;
            case 2:
                ((NoteListAdapter)list.getAdapter()).changeCursor(TabsActivity.notesCursor);
                ((NoteListAdapter)list.getAdapter()).notifyDataSetChanged();
                break;
        }
        // every item was removed, so show the empty view instead of the list
        if(totalChecked == total) {
            // With an empty list, total and totalChecked are both 0, so the empty text is shown
            // then too. With 5 rows and 3 checked, 3 differs from 5 and the list stays visible.
            list.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        // The checkbox state is saved whichever tab ran.
        AppPrefs.dontShowDeleteFromGroups = dontShowAgainBox.isChecked();
        dialog.dismiss();
    }
}
