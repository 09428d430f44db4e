/*
 * Supplies list rows for an array of main.VerseRecord entries, one row per array slot. setItems
 * swaps the array and can refresh the list. getCount and getView both read that current array
 * rather than the base ArrayAdapter's own list, which is never filled. Each row shows the record's
 * title and a description that a stored note can replace. Its background and icon are chosen from
 * the record's read, note and bookmark flags and main.viewMode, and its read area gets a click
 * handler bound to the record.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeaderAdapter extends ArrayAdapter<main.VerseRecord> {
    /**
     * Used in getView to reach the layout inflater service.
     */
    private final Context context;
    /**
     * May be null; getCount then reports 0 and getView fills no row.
     */
    private main.VerseRecord[] items;

    public HeaderAdapter(Context context, main.VerseRecord[] items) {
        // Only the layout id goes to ArrayAdapter, so its own list stays empty; that is why
        // getCount is overridden to measure items instead.
        super(context, R.layout.row_header);
        this.context = context;
        this.items = items;
    }

    /**
     * With notify false the list is not told of the change, so the caller has to call
     * notifyDataSetChanged itself before the new count and rows appear.
     */
    public void setItems(main.VerseRecord[] items, boolean notify) {
        this.items = items;
        if (notify)
            notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Read once into a local so the null check and the length use the same array.
        main.VerseRecord[] records = this.items;
        if (records != null) {
            return records.length;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so every view starts
        // from the layout's defaults.
        View rowView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_header, parent, false);
        TextView labelView = rowView.findViewById(R.id.label);
        TextView descriptionView = rowView.findViewById(R.id.description);
        ImageView iconView = rowView.findViewById(R.id.icon);
        ImageView readView = rowView.findViewById(R.id.read);
        LinearLayout readLayout = rowView.findViewById(R.id.ll_read);
        LinearLayout rowLayout = rowView.findViewById(R.id.row);
        main.VerseRecord[] records = this.items;
        // A position past the end of the array, or a null slot, returns the bare inflated row with
        // its layout defaults.
        if (records != null && records.length > position) {
            main.VerseRecord verseRecord = records[position];
            if (verseRecord != null) {
                labelView.setText(verseRecord.title);
                String description = verseRecord.description;
                // An empty description hides the view rather than leaving a blank line in the row.
                if (description != null && description.length() > 0) {
                    descriptionView.setText(verseRecord.description);
                    descriptionView.setVisibility(View.VISIBLE);
                } else {
                    descriptionView.setVisibility(View.GONE);
                }
                // A stored note description for this record in the current book replaces the
                // record's own text. If that note text is null or empty, the earlier choice
                // stands.
                if (verseRecord.hasNote && main.userStore.hasNoteDescription(main.currentBook.id, verseRecord.id, -1L)) {
                    String noteDescription = main.userStore.getNoteDescription(main.currentBook.id, verseRecord.id, -1L);
                    if (noteDescription != null && noteDescription.length() > 0) {
                        descriptionView.setText(noteDescription);
                        descriptionView.setVisibility(View.VISIBLE);
                    }
                }
                int highlightColor = main.activeContext.getResources().getColor(R.color.skyblue25Alfa);
                int transparentColor = main.activeContext.getResources().getColor(R.color.transparent);
                main.activeContext.getResources().getColor(R.color.white_color);
                // Read rows get the highlight colour and unread rows a transparent fill; the other
                // arguments are the same for both.
                Drawable background = verseRecord.isRead ? FontUtils.createButtonDrawable(0, 0, highlightColor, highlightColor, true, false) : FontUtils.createButtonDrawable(0, 0, transparentColor, transparentColor, true, false);
                rowLayout.setBackground(background);
                // Unread rows set no image here, so readView shows whatever the layout gives it.
                if (verseRecord.isRead)
                    readView.setImageResource(R.drawable.list_read_active);
                // The icon comes from three choices: the chapter set when main.viewMode is 2 and
                // the book set otherwise, a _read variant when the record is read, then note_bm,
                // note, bm or plain by the two flags. For example, viewMode 2, read, with a note
                // and no bookmark gives chapter_note_read.
                if (!verseRecord.isRead) {
                    if (main.viewMode == 2) {
                        if (verseRecord.hasNote || verseRecord.hasBookmark) {
                            if (verseRecord.hasNote && verseRecord.hasBookmark) {
                                iconView.setImageResource(R.drawable.chapter_note_bm);
                            } else if (verseRecord.hasNote) {
                                iconView.setImageResource(R.drawable.chapter_note);
                            } else if (verseRecord.hasBookmark) {
                                iconView.setImageResource(R.drawable.chapter_bm);
                            }
                        } else {
                            iconView.setImageResource(R.drawable.chapter);
                        }
                    } else if (verseRecord.hasNote || verseRecord.hasBookmark) {
                        if (verseRecord.hasNote && verseRecord.hasBookmark) {
                            iconView.setImageResource(R.drawable.book_note_bm);
                        } else if (verseRecord.hasNote) {
                            iconView.setImageResource(R.drawable.book_note);
                        } else if (verseRecord.hasBookmark) {
                            iconView.setImageResource(R.drawable.book_bm);
                        }
                    } else {
                        iconView.setImageResource(R.drawable.book);
                    }
                } else if (main.viewMode == 2) {
                    if (verseRecord.hasNote || verseRecord.hasBookmark) {
                        if (verseRecord.hasNote && verseRecord.hasBookmark) {
                            iconView.setImageResource(R.drawable.chapter_note_bm_read);
                        } else if (verseRecord.hasNote) {
                            iconView.setImageResource(R.drawable.chapter_note_read);
                        } else if (verseRecord.hasBookmark) {
                            iconView.setImageResource(R.drawable.chapter_bm_read);
                        }
                    } else {
                        iconView.setImageResource(R.drawable.chapter_read);
                    }
                } else if (verseRecord.hasNote || verseRecord.hasBookmark) {
                    if (verseRecord.hasNote && verseRecord.hasBookmark) {
                        iconView.setImageResource(R.drawable.book_note_bm_read);
                    } else if (verseRecord.hasNote) {
                        iconView.setImageResource(R.drawable.book_note_read);
                    } else if (verseRecord.hasBookmark) {
                        iconView.setImageResource(R.drawable.book_bm_read);
                    }
                } else {
                    iconView.setImageResource(R.drawable.book_read);
                }
                // Taps on the read area go to ReadMarkClickListener, which gets this adapter, the row
                // layout and the record.
                readLayout.setOnClickListener(new ReadMarkClickListener(this, rowLayout, verseRecord));
            }
        }
        return rowView;
    }
}
