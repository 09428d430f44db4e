/*
 * Toggles one chapter row's read mark. The row flips at once, main.userStore writes the mark for
 * main.currentBook, and main.database supplies fresh child summaries for recUid. The list is then
 * rebuilt from those summaries, so every row gets a current isRead value.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.LinearLayout;

class ReadMarkClickListener implements View.OnClickListener {

    final HeaderAdapter owner;
    final LinearLayout row;
    /**
     * The record as loaded for this row; its isRead is the state the click inverts.
     */
    final main.VerseRecord record;

    ReadMarkClickListener(HeaderAdapter owner, LinearLayout row, main.VerseRecord record) {
        this.owner = owner;
        this.row = row;
        this.record = record;
    }

    @Override
    public void onClick(View view) {
        // Flips the row's visual selection immediately.
        row.setSelected(!row.isSelected());
        // The flag is written as the opposite of record.isRead. record is not updated here; the
        // reload below shows the new state.
        main.userStore.setChapterRead(!record.isRead, main.currentBook.id, record.id);
        // Reloads the records for recUid and refreshes the list.
        main.headlineAdapter.setItems(main.database.getChildSummaries(main.settings.recUid), true);
    }
}
