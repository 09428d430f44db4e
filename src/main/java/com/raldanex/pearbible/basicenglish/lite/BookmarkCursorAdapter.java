/*
 * Shows each bookmark row from a cursor as a text label and an icon, reading the cursor by column
 * index rather than through the superclass's column-to-view mapping. The label joins columns 2 and
 * 3 with ", ". Null values are skipped, so "A" and "B" give "A, B" and a null column 2 with "B"
 * gives just "B". The icon is chosen from the database depth of the record id in column 1 and from
 * column 4.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

class BookmarkCursorAdapter extends SimpleCursorAdapter {

    public BookmarkCursorAdapter(Cursor cursor) {
        super(main.activeContext, R.layout.row_menu, cursor, new String[]{"_id","_id_rec","parent","current","_verse_num"}, new int[]{R.id.name});
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView name = view.findViewById(R.id.name);
        ImageView image  = view.findViewById(R.id.icon);
        String label = "";
        if (cursor.getString(2) != null)
            label += cursor.getString(2);
        if (cursor.getString(3) != null)
            label += (label.length() > 0 ? ", " : "") + cursor.getString(3);
        name.setText(label);
        // Records at depth 0 to 2 get book_bm. Deeper records get chapter_bm unless column 4 holds
        // -1, in which case they get the plain chapter icon.
        if (main.database.getDepth(cursor.getLong(1)) < 3)
            image.setImageResource(R.drawable.book_bm);
        else
            if (cursor.getInt(4) != -1)
                image.setImageResource(R.drawable.chapter_bm);
            else
                image.setImageResource(R.drawable.chapter);
    }
}
