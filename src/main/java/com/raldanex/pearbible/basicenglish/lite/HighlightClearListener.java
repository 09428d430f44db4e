/*
 * Reverses verse highlights on a chapter page that the pager adapter has already built. For each
 * affected verse it resets the background and text colours, deletes the stored highlight through
 * main.userStore, shows the marker icon again and clears the marker background, then dismisses the
 * colour dialog. Rows are found by view id: the verse row is 50000 plus the verse index and the
 * marker row is 70000 plus the same index, so these offsets must match the page builder.
 * PaletteColorClickListener applies highlights with the same layout and hides the marker icon,
 * which this class undoes.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Clears the highlight of one verse, or of every selected verse, and restyles those rows. The
 * constructor order is chapter, verse, color, book.
 */
final class HighlightClearListener implements View.OnClickListener {
    final AlertDialog colorDialog;
    /**
     * The colour painted into the verse row background. The text colours are computed from the
     * transparent resource colour, not from this value.
     */
    final int color;
    final long curBook;
    /**
     * Cast to int to look up the page, so only its low 32 bits choose the page. It is passed to
     * deleteHighlight as the full long.
     */
    final long curChap;
    final int curVerse;

    HighlightClearListener(long curChap, int curVerse, int color, long curBook, AlertDialog colorDialog) {
        this.curChap = curChap;
        this.curVerse = curVerse;
        this.color = color;
        this.curBook = curBook;
        this.colorDialog = colorDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        boolean isRtl;
        TextView verseView;
        // With no built page, nothing changes and the dialog stays open.
        View pageView = main.pagerAdapter.getItemView((int) this.curChap);
        if (pageView != null) {
            // -1 applies to every selected verse row (ids offset by 50000) on the page
            if (this.curVerse == -1) {
                // If no view has id 50000, the loop ends at once and nothing is cleared, yet the
                // dialog is still dismissed.
                int i = 0;
                do {
                    LinearLayout row = pageView.findViewById(i + 50000);
                    if (row == null) {
                        break;
                    }
                    // getChildAt returns null for a row with no children, and the null check below
                    // skips such a row.
                    LinearLayout rowContent = (LinearLayout) row.getChildAt(0);
                    // Only selected rows change. The row index i is used as the verse number.
                    if (rowContent != null && rowContent.isSelected()) {
                        // The same id is looked up again, so this is the child of the row just
                        // tested. The marker row at i + 70000 must exist for every selected verse,
                        // because a null lookup would throw NullPointerException in the cast
                        // chain.
                        LinearLayout verseContent = (LinearLayout) ((LinearLayout) pageView.findViewById(i + 50000)).getChildAt(0);
                        // The matching row at id + 70000 gets its icon shown again and a
                        // transparent background.
                        LinearLayout colorButton = (LinearLayout) ((LinearLayout) pageView.findViewById(i + 70000)).getChildAt(0);
                        // color is passed as both colors. The multi-row path passes true,true
                        // where the single verse passes true,false.
                        verseContent.setBackground(FontUtils.createButtonDrawable(5, 2, this.color, this.color, true, true));
                        TextView titleView = (TextView) verseContent.getChildAt(1);
                        // Child 1 is the title view. Both text colours are derived from the
                        // transparent resource colour, and the flag passed is the inverse of
                        // lockClick.
                        titleView.setTextColor(FontUtils.contrastColorStateList(main.activeContext.getResources().getColor(R.color.transparent), !main.settings.lockClick));
                        // Verse text is child 0 only when a book is open, recUid is not -1 and the
                        // book is right to left. Otherwise it is child 2.
                        if (main.currentBook == null || main.settings.recUid == -1 || !main.currentBook.isRtl) {
                            isRtl = false;
                        } else {
                            isRtl = true;
                        }
                        if (isRtl) {
                            // The chosen child is cast to JustifiedTextView, so a different view
                            // type there would throw ClassCastException.
                            verseView = (JustifiedTextView) verseContent.getChildAt(0);
                        } else {
                            verseView = (JustifiedTextView) verseContent.getChildAt(2);
                        }
                        verseView.setTextColor(FontUtils.contrastColorStateList(main.activeContext.getResources().getColor(R.color.transparent), !main.settings.lockClick));
                        // Clears the stored highlight for each selected verse in turn.
                        main.userStore.deleteHighlight(this.curBook, this.curChap, i);
                        // Shows the marker's first child again, undoing the hide done when a
                        // colour is applied.
                        colorButton.getChildAt(0).setVisibility(View.VISIBLE);
                        colorButton.setBackground(FontUtils.createButtonDrawable(5, 2, main.activeContext.getResources().getColor(R.color.transparent), main.activeContext.getResources().getColor(R.color.transparent), true, false));
                    }
                    i++;
                } while (i <= 500);
            } else {
                // Assumes both rows exist for this verse.
                LinearLayout verseContent = (LinearLayout) ((LinearLayout) pageView.findViewById(this.curVerse + 50000)).getChildAt(0);
                // Unlike the scan, this path does not check isSelected, so it also works on an
                // unselected verse.
                LinearLayout colorButton = (LinearLayout) ((LinearLayout) pageView.findViewById(this.curVerse + 70000)).getChildAt(0);
                verseContent.setBackground(FontUtils.createButtonDrawable(5, 2, this.color, this.color, true, false));
                TextView titleView = (TextView) verseContent.getChildAt(1);
                titleView.setTextColor(FontUtils.contrastColorStateList(main.activeContext.getResources().getColor(R.color.transparent), !main.settings.lockClick));
                if (main.currentBook == null || main.settings.recUid == -1 || !main.currentBook.isRtl) {
                    isRtl = false;
                } else {
                    isRtl = true;
                }
                if (isRtl) {
                    verseView = (JustifiedTextView) verseContent.getChildAt(0);
                } else {
                    verseView = (JustifiedTextView) verseContent.getChildAt(2);
                }
                verseView.setTextColor(FontUtils.contrastColorStateList(main.activeContext.getResources().getColor(R.color.transparent), !main.settings.lockClick));
                // Called whether or not the verse has a stored highlight. No countHighlights check
                // is made here, unlike in PaletteColorClickListener.
                main.userStore.deleteHighlight(this.curBook, this.curChap, this.curVerse);
                colorButton.getChildAt(0).setVisibility(View.VISIBLE);
                colorButton.setBackground(FontUtils.createButtonDrawable(5, 2, main.activeContext.getResources().getColor(R.color.transparent), main.activeContext.getResources().getColor(R.color.transparent), true, false));
            }
            // Dismisses only after the page has been updated.
            this.colorDialog.dismiss();
        }
    }
}
