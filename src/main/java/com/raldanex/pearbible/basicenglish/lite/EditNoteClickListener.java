/*
 * Wraps one note button so that a tap, unless clicks are locked, opens the note editor with the
 * owning task's context, translation and chapter and the stored text.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Opens the note editor for the tapped note button's verse, passing its view id less the 80000
 * offset.
 */
class EditNoteClickListener implements View.OnClickListener {
    final BookStatsTask task;
    final LinearLayout noteButton;
    /**
     * The text is captured when the listener is built and passed to the editor unchanged. It is
     * not read from the button at tap time.
     */
    final String text;

    EditNoteClickListener(BookStatsTask task, LinearLayout noteButton, String text) {
        this.task = task;
        this.noteButton = noteButton;
        this.text = text;
    }

    public void onClick(View v) {
        // Taps are ignored while lockClick is set.
        if (!main.settings.lockClick) {
            // note button ids are offset by 80000
            AlertDialogs.showEditNoteDialog(this.task.context, this.task.translationId, this.task.chapterId, this.noteButton.getId() - 80000, this.text);
        }
    }
}
