package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Opens the note editor for the tapped row, passing its view id less the 80000 offset.
 */
class EditNoteClickListener implements View.OnClickListener {
    final BookStatsTask task;
    final LinearLayout row;
    final String text;

    EditNoteClickListener(BookStatsTask task, LinearLayout row, String text) {
        this.task = task;
        this.row = row;
        this.text = text;
    }

    public void onClick(View v) {
        // Taps are ignored while lockClick is set.
        if (!main.settings.lockClick) {
            BookStatsTask bookStatsTask = this.task;
            // row view ids are offset by 80000
            AlertDialogs.showEditNoteDialog(bookStatsTask.context, bookStatsTask.translationId, bookStatsTask.chapterId, this.row.getId() - 80000, this.text);
        }
    }
}
