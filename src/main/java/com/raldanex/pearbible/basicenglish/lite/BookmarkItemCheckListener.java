/*
 * Toggles the checked state of one bookmark row. The ListView's own checked set is the record of
 * that state, and the row's checkbox is updated to match it.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

class BookmarkItemCheckListener implements View.OnClickListener {
    final BookmarkListAdapter adapter;
    final int position;
    final CheckBox checkBox;

    /**
     * position is fixed when the row is bound, so a recycled row gets a fresh listener on each
     * bind.
     */
    BookmarkItemCheckListener(
            final BookmarkListAdapter adapter,
            final int position,
            final CheckBox checkBox
    ) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    /**
     * The ListView's checked set holds the state. The checkbox only mirrors the value after the
     * toggle.
     */
    @Override
    public void onClick(View v) {
        ListView listView = adapter.listView;
        listView.setItemChecked(position, !listView.isItemChecked(position));
        checkBox.setChecked(adapter.listView.isItemChecked(position));
    }
}
