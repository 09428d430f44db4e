/*
 * Opens the note editor for a note button's verse with the owning task's context, translation and
 * chapter and the text captured when the listener was built. Unlike EditNoteClickListener, it does
 * not check lockClick.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.LinearLayout;

class NoteButtonClickListener implements View.OnClickListener {
    final LinearLayout layout;
    final String text;
    final BookStatsTask owner;

    NoteButtonClickListener(BookStatsTask owner, LinearLayout layout, String text) {
        this.owner = owner;
        this.layout = layout;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // The layout id carries an offset of 80000. For example, id 80012 passes 12 to the note
        // dialog.
        AlertDialogs.showEditNoteDialog(owner.context, owner.translationId, owner.chapterId, layout.getId() - 80000, text);
    }
}
