/*
 * Builds one list row per BibleRecord, showing its title and subtitle and choosing an icon, a
 * background and a progress bar from the record's download state and from where its file is found.
 * The row count and each row come from the books field, which resetBooks swaps for
 * main.visibleBibleRecords before asking the list to redraw. Every row gets a click listener bound
 * to this adapter.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BookListAdapter extends ArrayAdapter<main.BibleRecord> {

    private final Context context;
    /**
     * Replaced as a whole by resetBooks. The superclass keeps the array given to the constructor.
     */
    private main.BibleRecord[] books;

    public BookListAdapter(Context context, main.BibleRecord[] books) {
        super(context, R.layout.row_main_book, books);
        this.context = context;
        this.books = books;
    }

    /**
     * getView and getCount both read this array, so the new one may be of any length.
     */
    public void resetBooks(){
        this.books = main.visibleBibleRecords;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return books.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so each row
        // starts from the layout's default state before the steps below set it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.row_main_book, parent, false);
        TextView titleView = rowView.findViewById(R.id.label);
        TextView infoView = rowView.findViewById(R.id.bible_row_additional);
        LinearLayout rowLayout = rowView.findViewById(R.id.menuLayout);
        ImageView iconView = rowView.findViewById(R.id.iconBook);
        main.BibleRecord book = books[position];
        String title = book.title;
        String info = book.subtitle;
        titleView.setText(title);
        infoView.setText(info);
        rowLayout.setOnClickListener(new BookRowDrawerClickListener(BookListAdapter.this));
        // Downloading rows get the loading background. Other rows keep the layout's default.
        if (book.isDownloading) {
            rowView.setBackground(context.getResources().getDrawable(R.drawable.listview_selector_bible_loading_xml));
        }
        int gravity;
        // Right-to-left books align both text lines to the right, all others to the left.
        if (book.isRtl) {
            gravity = Gravity.RIGHT;
        } else {
            gravity = Gravity.LEFT;
        }
        titleView.setGravity(gravity);
        infoView.setGravity(gravity);
        // While downloading, the subtitle is replaced by a progress message, for example the
        // loading text followed by " 42% " when progress is 42.
        if (book.isDownloading) {
            if (book.localSize > 0) {
                iconView.setImageResource(R.drawable.book_int);
            } else {
                iconView.setImageResource(R.drawable.book_sd_disabled);
            }
            String loadingMsg = context.getResources().getString(R.string.app_message_progress_bar_text_1);
            infoView.setText(loadingMsg + " " + Long.toString(book.progress) + "% ");
        } else {
            // The returned count picks the icon: 1 gives book_sd, 2 or more gives book_int, and 0
            // or less falls back to localSize, where a positive size gives book_int and zero gives
            // book_sd_disabled.
            long copies = FontUtils.findFileLocation(AppConstants.dataDir, AppConstants.databasePath, book.fileName);
            if (copies > 0) {
                if (copies == 1) {
                    iconView.setImageResource(R.drawable.book_sd);
                } else {
                    iconView.setImageResource(R.drawable.book_int);
                }
            } else {
                if (book.localSize > 0) {
                    iconView.setImageResource(R.drawable.book_int);
                } else {
                    iconView.setImageResource(R.drawable.book_sd_disabled);
                }
            }
        }
        ProgressBar progress = rowView.findViewById(R.id.progressBar);
        // These two checks show the bar only while the record is downloading and hide it
        // otherwise, whatever visibility the inflated layout started with.
        if (progress.getVisibility() == View.GONE) {
            if (book.isDownloading) {
                progress.setVisibility(View.VISIBLE);
            }
        }
        if (progress.getVisibility() == View.VISIBLE) {
            if (!book.isDownloading) {
                progress.setVisibility(View.GONE);
            }
        }
        // The value is set even when the bar is hidden, so it is already current once the bar
        // appears.
        progress.setProgress(book.progress);
        return rowView;
    }
}
