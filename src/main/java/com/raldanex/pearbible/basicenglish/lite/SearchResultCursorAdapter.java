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

    /**
     * bindView reads columns by index, so this order must hold: 3 level, 4 book, 5 chapter, 6
     * text, 7 verse.
     */
    public SearchResultCursorAdapter(Cursor c, String query)  {
        super(main.activeContext, R.layout.row_search, c, 
             new String[] { "_id", "db_id", "parent_id", 
                            "level", "book", "chapter", 
                            "text", "verse"}, 
             new int[] { R.id.text });
        this.query = query;
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {

        if (cursor == null) return;

        // Rows alternate: even positions grey, odd positions white.
        view.setBackground((cursor.getPosition() %2 == 0) ? 
            main.activeContext.getResources().getDrawable(R.drawable.selector_row_grey) : 
            main.activeContext.getResources().getDrawable(R.drawable.selector_row_white));

        TextView nameView = (TextView) view.findViewById(R.id.name);
        TextView textView = (TextView) view.findViewById(R.id.text);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);

        int level = cursor.getInt(3);

        // Level 0 gets the chapter icon; any other level gets the book icon.
        if (level == 0) {
        	imageView.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.menu_chapter));
        }
        else {
        	imageView.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.menu_book));
        }
        
        String t = cursor.getString(6);
        String l = "";
        if (t != null && t.length() > 0) {
            String tag1 = "<big><b><i>";
            String tag2 = "</i></b></big>";
            
            String [] wordList = FontUtils.splitVerses(t);
            if (wordList != null) {
                // t is rebuilt from matches only. If no part matches, t stays empty and the name
                // falls back to the verse form.
                t = "";
                for (int i = 0; i < wordList.length; i++) {
                    if (wordList[i] != null && wordList[i].toLowerCase().indexOf(query.toLowerCase()) != -1) {
                        // This compares by reference. l still holds the literal "" until the first
                        // append, so only the first match is shown with its number.
                        if (l == "") {
                            t = (i+1) + ". " + wordList[i];
                            // highlight searched word
                            int bi = t.toLowerCase().indexOf(query.toLowerCase());
                            if (bi != -1) {
                                // Taken from t, so the highlighted text keeps its original case.
                                String wrd = t.substring(bi,bi + query.length()); 
                                t = t.substring(0,bi) + tag1 + wrd + tag2 + t.substring(bi + wrd.length());
                            }
                        	l += ":(";
                        }
                        // For example, matches in parts 2 and 5 give ":(2, 5, ".
                        l+=(i+1) + ", ";
                    }
                }
            }
            else {
                t="";
            }
            if (l.length()>0) {
                // Drops the trailing ", " and closes the bracket. For example, ":(2, 5, " becomes
                // ":(2, 5)".
                l = l.substring(0, l.length()-2) + ")";
            }
        }
        
        String c = "";
        if (t != null && t.length() > 0) {
        	c = cursor.getString(4) + ", " + cursor.getString(5) + l;
        }
        else {
            if (cursor.getString(7) != null && cursor.getString(7).length() > 0) {
                c = cursor.getString(4) + ", " + cursor.getString(5) + ":" + cursor.getString(7);
            }
            else {
                c = cursor.getString(4) + ", " + cursor.getString(5);
            }
        }

        nameView.setText(c);

        if (t != null && t.length() > 0) {
            textView.setText(Html.fromHtml(t));
            textView.setVisibility(View.VISIBLE);
        }
        else {
            textView.setVisibility(View.GONE);
        }

    }

}
