/*
 * Toggles one row's checked state in the note list's ListView when that row's checkbox area is
 * clicked, then sets the checkbox from the ListView's new state.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

class NoteItemCheckListener implements View.OnClickListener {
    final CheckBox checkBox;
    final int position;
    final NoteListAdapter adapter;

    NoteItemCheckListener(NoteListAdapter adapter, int position, CheckBox checkBox) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ListView listView = this.adapter.listView;
        listView.setItemChecked(this.position, !listView.isItemChecked(this.position));
        // Reading the state back from the ListView keeps the box in step with it, even if the
        // ListView's choice mode ignores the change.
        this.checkBox.setChecked(this.adapter.listView.isItemChecked(this.position));
    }
}
