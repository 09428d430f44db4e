/*
 * Lists book names in the search popup and shows the part of each name that matches the query in
 * bold italics. The query is fixed at construction, and setBooks swaps the array the rows come
 * from.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SearchPopupAdapter extends ArrayAdapter<BibleDatabase.Book> {
  private final Context context;
  /**
   * Replaced by setBooks; getCount and getView read this field, not the array first given to
   * super.
   */
  private BibleDatabase.Book[] books;
  private String query;

  public SearchPopupAdapter(Context context, BibleDatabase.Book[] books, String query) {
    super(context, R.layout.row_search_popup, books);
    this.context = context;
    this.books = books;
    this.query = query;
  }
  
  /**
   * Changes only the books; the highlighted query stays the one given to the constructor.
   */
  public void setBooks(BibleDatabase.Book[] books){
    this.books = books;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return books.length;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View rowView = inflater.inflate(R.layout.row_search_popup, parent, false);
    TextView textView = rowView.findViewById(R.id.name);
    
    // The name is split around the first case-insensitive match, and the substring calls rely on
    // that match existing. Example: "Genesis" with query "nes" gives index 2 and
    // "Ge<b><i>nes</i></b>is".
    int index = books[position].name.toLowerCase().indexOf(query.toLowerCase());
    String value = books[position].name.substring(0, index) + "<b><i>" +
        books[position].name.substring(index, query.length() + index) + "</i></b>";
    value += books[position].name.substring(query.length() + index, books[position].name.length());
    textView.setText(Html.fromHtml(value));
    
    return rowView;
  }
}
