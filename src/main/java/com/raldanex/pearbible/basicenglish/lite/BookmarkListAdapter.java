/*
 * Cursor adapter for the bookmark list. Each row shows the current name followed by the parent
 * name, and its checkbox is tied to the owning ListView's checked set. The ListView passed in is
 * kept so that bindView and the check listener read and write checks in one place rather than in
 * the recycled row views.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class BookmarkListAdapter extends SimpleCursorAdapter {

    ListView listView;

    public BookmarkListAdapter(int layout,
                               Cursor cursor, ListView listView) {

        // The cursor must provide these columns in this order, because bindView reads parent at
        // index 2 and current at index 3.
        super(main.activeContext, layout, cursor,
                new String[] {"_id","_id_rec", "parent", "current", "_verse_num","verse_text"},
                new int[] { R.id.label } );

        this.listView = listView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView rowText = view.findViewById(R.id.s0);

        // A null column becomes an empty string, so a row without a parent shows as "Name, ".
        String parent = cursor.getString(2) != null ? cursor.getString(2) : "";
        String current = cursor.getString(3) != null ? cursor.getString(3) : "";
        rowText.setText(current + ", " + parent);

        CheckBox checkBox = view.findViewById(R.id.checkBox);

        // The check state comes from the ListView by cursor position, so recycled row views show
        // the right box.
        int position = cursor.getPosition();
        checkBox.setChecked(listView.isItemChecked(position));
        LinearLayout checkBoxRow = view.findViewById(R.id.checkBoxLL);

        // The whole checkbox row is the tap target. A new listener is attached on every bind so
        // that it carries this cursor position.
        checkBoxRow.setOnClickListener(new BookmarkItemCheckListener(this, position, checkBox));
    }
}
