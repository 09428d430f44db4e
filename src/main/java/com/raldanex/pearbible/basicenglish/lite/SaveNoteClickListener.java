/*
 * Dialog button handler that saves the typed note for one book, chapter and verse, then updates
 * what shows it. When clear is set, the old note is deleted before the new text is saved. A verse
 * of -1 reloads the headline list. Any other verse updates the chapter's page, if the pager holds
 * it: the note row is shown with the new text and the note button gets the enabled icon.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class SaveNoteClickListener implements DialogInterface.OnClickListener {
    final boolean clear;
    final long curBook;
    final long curChap;
    final long curVerse;
    final CheckBox noteCheckbox;
    final EditText saveEntry;
    final String saveTitle;

    SaveNoteClickListener(boolean clear, long curBook, long curChap, long curVerse, EditText saveEntry, String saveTitle, CheckBox noteCheckbox) {
        this.clear = clear;
        this.curBook = curBook;
        this.curChap = curChap;
        this.curVerse = curVerse;
        this.saveEntry = saveEntry;
        this.saveTitle = saveTitle;
        this.noteCheckbox = noteCheckbox;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        if (this.clear) {
            main.userStore.deleteNote(this.curBook, this.curChap, this.curVerse);
        }
        // The title and the checkbox state are stored with the text; an empty entry is saved as an
        // empty string, not skipped.
        main.userStore.saveNote(this.curBook, this.curChap, this.curVerse, this.saveEntry.getText().toString(), this.saveTitle, this.noteCheckbox.isChecked());
        if (this.curVerse == -1) {
            main.headlineAdapter.setItems(main.database.getChildSummaries(main.settings.recUid), true);
            return;
        }
        // The chapter number is cast to int to look up the pager page; a null page means the
        // stored note is the only change.
        View pageView = main.pagerAdapter.getItemView((int) this.curChap);
        if (pageView != null) {
            // Note rows use view ids offset by 100000, note buttons by 80000
            LinearLayout noteRow = pageView.findViewById((int) this.curVerse + 100000);
            // The second child of the note row must hold the JustifiedTextView.
            noteRow.setVisibility(View.VISIBLE);
            ((JustifiedTextView) ((LinearLayout) noteRow.getChildAt(1)).getChildAt(0)).setText(this.saveEntry.getText().toString());
            ((ImageView) ((LinearLayout) ((LinearLayout) pageView.findViewById((int) this.curVerse + 80000)).getChildAt(0)).getChildAt(0)).setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.btn_note));
        }
    }
}
