/*
 * Binds highlighted verses from a cursor into list rows, each with a title, the verse text, a
 * background in the stored color and a checkbox. The checkbox copies the ListView's own checked
 * state for that row. A click on the checkbox's container goes to a HighlightItemCheckListener,
 * which gets this adapter, the row position and the checkbox.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class HighlightListAdapter extends SimpleCursorAdapter {
    ListView listView;

    public HighlightListAdapter(int layout, Cursor cursor, ListView listView) {
        super(main.activeContext, layout, cursor, new String[]{"_id", "parent", "current", "_verse_num", "verse_text", "color"}, new int[]{R.id.label});
        this.listView = listView;
    }

    @Override // android.widget.SimpleCursorAdapter
    public void bindView(View view, Context context, Cursor cursor) {
        TextView titleView = view.findViewById(R.id.s0);
        TextView verseView = view.findViewById(R.id.text);
        // Columns are read by index, so the query must return parent at 1, current at 2, verse
        // text at 4 and an int color at 5.
        String parent = cursor.getString(1);
        String current = cursor.getString(2);
        verseView.setText(cursor.getString(4));
        titleView.setText(current + ", " + parent);
        view.findViewById(R.id.verse_bk).setBackgroundColor(cursor.getInt(5));
        CheckBox checkBox = view.findViewById(R.id.checkBox);
        // The checkbox is set from the ListView on every bind, because a reused row view would
        // otherwise keep the previous row's check.
        int position = cursor.getPosition();
        if (this.listView.isItemChecked(position)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        view.findViewById(R.id.checkBoxLL).setOnClickListener(new HighlightItemCheckListener(this, position, checkBox));
    }
}
