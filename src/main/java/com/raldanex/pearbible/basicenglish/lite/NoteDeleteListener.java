/*
 * Dialog button handler that deletes the note for one book, chapter and verse from the user store,
 * then updates what shows it. A verse of -1 reloads the headline list for the current record. Any
 * other verse updates the chapter's page, if the pager holds it: the note row is hidden and the
 * note button gets the disabled icon for the light or dark theme.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class NoteDeleteListener implements DialogInterface.OnClickListener {
    final long curBook;
    final long curChap;
    final long curVerse;

    NoteDeleteListener(long curBook, long curChap, long curVerse) {
        this.curBook = curBook;
        this.curChap = curChap;
        this.curVerse = curVerse;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        main.userStore.deleteNote(this.curBook, this.curChap, this.curVerse);
        if (this.curVerse == -1) {
            main.headlineAdapter.setItems(main.database.getChildSummaries(main.settings.recUid), true);
            return;
        }
        // A null page leaves nothing on screen to update; the stored note is already gone.
        View pageView = main.pagerAdapter.getItemView((int) this.curChap);
        if (pageView != null) {
            // Row ids come from the verse number, so verse 5 maps to 100005 for the note row and
            // 80005 for the note button.
            pageView.findViewById((int) this.curVerse + 100000).setVisibility(View.GONE);
            LinearLayout noteButton = (LinearLayout) ((LinearLayout) pageView.findViewById((int) this.curVerse + 80000)).getChildAt(0);
            if (main.isLightBackground) {
                ((ImageView) noteButton.getChildAt(0)).setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.btn_note_disabled_white));
            } else {
                ((ImageView) noteButton.getChildAt(0)).setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.btn_note_disabled));
            }
        }
    }
}
