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
                               Cursor c, ListView lv) {

        // The cursor must provide these columns in this order, because bindView reads parent at
        // index 2 and current at index 3.
        super(main.activeContext, layout, c,
                new String[] {"_id","_id_rec", "parent", "current", "_verse_num","verse_text"},
                new int[] { R.id.label } );

        listView = lv;
    }

    @Override
    public void bindView(View view, Context context, Cursor c) {
        TextView rowText = (TextView) view.findViewById(R.id.s0);

        // A null column becomes an empty string, so a row without a parent shows as "Name, ".
        String parent = c.getString(2) != null ? c.getString(2) : "";
        String current = c.getString(3) != null ? c.getString(3) : "";
        rowText.setText(current + ", " + parent);

        CheckBox cb = (CheckBox) view.findViewById(R.id.checkBox);

        // The check state comes from the ListView by cursor position, so recycled row views show
        // the right box.
        int pos = c.getPosition();
        cb.setChecked(listView.isItemChecked(pos));
        LinearLayout rowLl = (LinearLayout) view.findViewById(R.id.checkBoxLL);

        rowLl.setOnClickListener(new BookmarkItemCheckListener(this, pos, cb));
    }
}
