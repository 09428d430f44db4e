/*
 * After confirmation, deletes the chosen Bible's database files, and drops its code from userStore
 * when the checkbox is ticked. It then rebuilds the sorted visible list and resets the adapter so
 * the list shows the removal.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.widget.CheckBox;

class BookRemoveConfirmListener implements DialogInterface.OnClickListener {
    final main owner;
    final MenuItem item;
    final CheckBox checkBox;

    BookRemoveConfirmListener(main owner, MenuItem item, CheckBox checkBox) {
        this.owner = owner;
        this.item = item;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The menu item's group id is the index into visibleBibleRecords.
        main.BibleRecord rec = main.visibleBibleRecords[item.getGroupId()];
        if (rec != null) {
            main.database.deleteDatabaseFiles(rec.fileName);
            if (checkBox.isChecked()) {
                main.userStore.remove(rec.code);
            }
            // The visible list is rebuilt from the full bibleRecords, so its indexes match the new
            // order after the removal.
            main.visibleBibleRecords = FontUtils.sortBibleRecords(main.bibleRecords);
            main.bibleAdapter.resetBooks();
        }
    }
}
