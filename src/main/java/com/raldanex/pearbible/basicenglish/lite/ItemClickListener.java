package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.LinearLayout;

class ItemClickListener implements View.OnClickListener {

    final HeaderAdapter owner;
    final LinearLayout row;
    final com.raldanex.pearbible.basicenglish.lite.VerseRecord holder;

    ItemClickListener(HeaderAdapter owner, LinearLayout row, com.raldanex.pearbible.basicenglish.lite.VerseRecord holder) {
        this.owner = owner;
        this.row = row;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Flips the row's visual selection immediately.
        row.setSelected(!row.isSelected());
        // The flag is written as the opposite of holder.selected. holder is not updated here; the
        // reload below shows the new state.
        main.backupManager.setRecordFlag(!holder.selected, main.currentBook.id, holder.number);
        // Reloads the records for recUid and refreshes the list.
        main.headlineAdapter.setItems(main.database.loadRecords(main.settings.recUid), true);
    }
}
