/*
 * Binds one search result row: a striped background, an icon chosen by record level, a label of
 * book and chapter, and, when the record's text holds the query, the first matching verse with the
 * query highlighted. bindView reads the columns by position, 3 to 7, in the order of the names
 * passed to super.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

class SearchResultCursorAdapter extends SimpleCursorAdapter {

    // Let's save query data.
    String query = "";    

    public SearchResultCursorAdapter(Cursor cursor, String query)  {
        super(main.activeContext, R.layout.row_search, cursor, 
             new String[] { "_id", "db_id", "parent_id", 
                            "level", "book", "chapter", 
                            "text", "verse"}, 
             new int[] { R.id.text });
        // The query used for matching and highlighting in bindView; it is fixed for the life of
        // the adapter.
        this.query = query;
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {

        if (cursor == null) return;

        // Even cursor positions get the grey selector and odd ones the white, so rows alternate.
        view.setBackground((cursor.getPosition() %2 == 0) ? 
            main.activeContext.getResources().getDrawable(R.drawable.selector_row_grey) : 
            main.activeContext.getResources().getDrawable(R.drawable.selector_row_white));

        TextView nameView = view.findViewById(R.id.name);
        TextView textView = view.findViewById(R.id.text);
        ImageView imageView = view.findViewById(R.id.icon);

        int level = cursor.getInt(3);

        // Level 0 shows the chapter icon; any other level shows the book icon.
        if (level == 0) {
        	imageView.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.menu_chapter));
        }
        else {
        	imageView.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.menu_book));
        }
        
        String text = cursor.getString(6);
        String matchNumbers = "";
        if (text != null && text.length() > 0) {
            String openTag = "<big><b><i>";
            String closeTag = "</i></b></big>";
            
            // The text is split into verses, and a verse's number is its array index plus one.
            String [] parts = FontUtils.splitVerses(text);
            if (parts != null) {
                // text is rebuilt from matches only. If no part matches, text stays empty and the
                // name falls back to the verse form.
                text = "";
                for (int i = 0; i < parts.length; i++) {
                    if (parts[i] != null && parts[i].toLowerCase().indexOf(query.toLowerCase()) != -1) {
                        // This compares by reference. matchNumbers still holds the literal "" until the
                        // first append, so only the first match is shown with its number.
                        if (matchNumbers == "") {
                            // Only the first matching verse becomes the shown text, prefixed with
                            // its number, such as "3. ...".
                            text = (i+1) + ". " + parts[i];
                            // highlight searched word
                            int matchStart = text.toLowerCase().indexOf(query.toLowerCase());
                            if (matchStart != -1) {
                                // Taken from text, so the highlighted text keeps its original case.
                                String match = text.substring(matchStart,matchStart + query.length()); 
                                text = text.substring(0,matchStart) + openTag + match + closeTag + text.substring(matchStart + match.length());
                            }
                        	matchNumbers += ":(";
                        }
                        // Every match adds its number. Example: matches in verses 2 and 5 give
                        // ":(2, 5, ", trimmed below to ":(2, 5)".
                        matchNumbers+=(i+1) + ", ";
                    }
                }
            }
            else {
                text="";
            }
            if (matchNumbers.length()>0) {
                // Drops the trailing comma and space and closes the bracket.
                matchNumbers = matchNumbers.substring(0, matchNumbers.length()-2) + ")";
            }
        }
        
        String label = "";
        if (text != null && text.length() > 0) {
        	// With shown text, the label is book, chapter and the match list, such as "Book, 4:(2,
        	// 5)".
        	label = cursor.getString(4) + ", " + cursor.getString(5) + matchNumbers;
        }
        else {
            // With no shown text, the label uses the verse column when it has one, as in "Book,
            // 3:16", else just book and chapter.
            if (cursor.getString(7) != null && cursor.getString(7).length() > 0) {
                label = cursor.getString(4) + ", " + cursor.getString(5) + ":" + cursor.getString(7);
            }
            else {
                label = cursor.getString(4) + ", " + cursor.getString(5);
            }
        }

        nameView.setText(label);

        // The text line is hidden when nothing matched, so the row shows only its label.
        if (text != null && text.length() > 0) {
            textView.setText(Html.fromHtml(text));
            textView.setVisibility(View.VISIBLE);
        }
        else {
            textView.setVisibility(View.GONE);
        }

    }

}
