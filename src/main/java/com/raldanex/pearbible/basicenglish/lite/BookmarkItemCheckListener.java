package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

class BookmarkItemCheckListener implements View.OnClickListener {
    final BookmarkListAdapter adapter;
    final int position;
    final CheckBox chkBox;

    BookmarkItemCheckListener(
            final BookmarkListAdapter adapter,
            final int position,
            final CheckBox chkBox
    ) {
        this.adapter = adapter;
        this.position = position;
        this.chkBox = chkBox;
    }

    /**
     * The ListView's checked set holds the state. The checkbox only mirrors the value after the
     * toggle.
     */
    @Override
    public void onClick(View v) {
        ListView listView = adapter.listView;
        listView.setItemChecked(position, !listView.isItemChecked(position));
        chkBox.setChecked(adapter.listView.isItemChecked(position));
    }
}
