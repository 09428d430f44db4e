/*
 * Binds notes from a cursor into list rows showing the note text, a title made of the current and
 * parent names, and a checkbox tied to the ListView's checked state. A click on the checkbox
 * container goes to a NoteItemCheckListener, which gets this adapter, the row position and the
 * checkbox.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class NoteListAdapter extends SimpleCursorAdapter {
    ListView listView;

    public NoteListAdapter(int layout, Cursor cursor, ListView listView) {
        super(main.activeContext, layout, cursor, new String[]{"_id", "parent", "current", "_verse_num", "note_text", "verse_text"}, new int[]{R.id.label});
        this.listView = listView;
    }

    @Override // android.widget.SimpleCursorAdapter
    public void bindView(View view, Context context, Cursor cursor) {
        String parent;
        String current;
        TextView titleView = view.findViewById(R.id.s0);
        ((TextView) view.findViewById(R.id.text)).setText(cursor.getString(4));
        // Columns are read by index: parent at 1, current at 2, note text at 4. A null name
        // becomes "", so the title reads "X, " rather than "X, null".
        if (cursor.getString(1) != null) {
            parent = cursor.getString(1);
        } else {
            parent = "";
        }
        if (cursor.getString(2) != null) {
            current = cursor.getString(2);
        } else {
            current = "";
        }
        titleView.setText(current + ", " + parent);
        CheckBox checkBox = view.findViewById(R.id.checkBox);
        int position = cursor.getPosition();
        // The box is set from the ListView on every bind, because row views are reused.
        checkBox.setChecked(this.listView.isItemChecked(position));
        view.findViewById(R.id.checkBoxLL).setOnClickListener(new NoteItemCheckListener(this, position, checkBox));
    }
}
