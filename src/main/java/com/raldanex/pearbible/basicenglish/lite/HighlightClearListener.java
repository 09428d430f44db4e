package com.raldanex.pearbible.basicenglish.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Clears the highlight of one verse, or of every selected verse, and restyles those rows. The
 * constructor order is chapter, verse, color, book.
 */
final class HighlightClearListener implements View.OnClickListener {
    final AlertDialog colorDialog;
    final int colorIdx;
    final long curBook;
    final long curChap;
    final int curVerse;

    HighlightClearListener(long j, int i, int i2, long j2, AlertDialog alertDialog) {
        this.curChap = j;
        this.curVerse = i;
        this.colorIdx = i2;
        this.curBook = j2;
        this.colorDialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        boolean useJustified;
        TextView textView;
        // With no built page, nothing changes and the dialog stays open.
        View pageView = main.pagerAdapter.getItemView((int) this.curChap);
        if (pageView != null) {
            // -1 applies to every selected verse row (ids offset by 50000) on the page
            if (this.curVerse == -1) {
                int i = 0;
                do {
                    LinearLayout linearLayout = (LinearLayout) pageView.findViewById(i + 50000);
                    if (linearLayout == null) {
                        break;
                    }
                    LinearLayout linearLayout2 = (LinearLayout) linearLayout.getChildAt(0);
                    // Only selected rows change. The row index i is used as the verse number.
                    if (linearLayout2 != null && linearLayout2.isSelected()) {
                        LinearLayout linearLayout3 = (LinearLayout) ((LinearLayout) pageView.findViewById(i + 50000)).getChildAt(0);
                        // The matching row at id + 70000 gets its icon shown again and a
                        // transparent background.
                        LinearLayout linearLayout4 = (LinearLayout) ((LinearLayout) pageView.findViewById(i + 70000)).getChildAt(0);
                        int i2 = this.colorIdx;
                        // colorIdx is passed as both colors. The multi-row path passes true,true
                        // where the single verse passes true,false.
                        linearLayout3.setBackground(FontUtils.createButtonDrawable(5, 2, i2, i2, true, true));
                        TextView textView2 = (TextView) linearLayout3.getChildAt(1);
                        int color = main.activeContext.getResources().getColor(R.color.transparent);
                        textView2.setTextColor(FontUtils.contrastColorStateList(color, !main.settings.lockClick));
                        // Verse text is child 0 only when a book is open, recUid is not -1 and the
                        // book is justified. Otherwise it is child 2.
                        if (main.currentBook == null || main.settings.recUid == -1 || !main.currentBook.dropCaps) {
                            useJustified = false;
                        } else {
                            useJustified = true;
                        }
                        if (useJustified) {
                            textView = (JustifiedTextView) linearLayout3.getChildAt(0);
                        } else {
                            textView = (JustifiedTextView) linearLayout3.getChildAt(2);
                        }
                        int color2 = main.activeContext.getResources().getColor(R.color.transparent);
                        textView.setTextColor(FontUtils.contrastColorStateList(color2, !main.settings.lockClick));
                        // Clears the stored highlight for each selected verse in turn.
                        main.backupManager.deleteHighlight(this.curBook, this.curChap, i);
                        ((ImageView) linearLayout4.getChildAt(0)).setVisibility(0);
                        linearLayout4.setBackground(FontUtils.createButtonDrawable(5, 2, main.activeContext.getResources().getColor(R.color.transparent), main.activeContext.getResources().getColor(R.color.transparent), true, false));
                    }
                    i++;
                } while (i <= 500);
            } else {
                // Assumes both rows exist for this verse.
                LinearLayout linearLayout5 = (LinearLayout) ((LinearLayout) pageView.findViewById(this.curVerse + 50000)).getChildAt(0);
                LinearLayout linearLayout6 = (LinearLayout) ((LinearLayout) pageView.findViewById(this.curVerse + 70000)).getChildAt(0);
                int i3 = this.colorIdx;
                linearLayout5.setBackground(FontUtils.createButtonDrawable(5, 2, i3, i3, true, false));
                TextView textView3 = (TextView) linearLayout5.getChildAt(1);
                int color3 = main.activeContext.getResources().getColor(R.color.transparent);
                textView3.setTextColor(FontUtils.contrastColorStateList(color3, !main.settings.lockClick));
                if (main.currentBook == null || main.settings.recUid == -1 || !main.currentBook.dropCaps) {
                    useJustified = false;
                } else {
                    useJustified = true;
                }
                if (useJustified) {
                    textView = (JustifiedTextView) linearLayout5.getChildAt(0);
                } else {
                    textView = (JustifiedTextView) linearLayout5.getChildAt(2);
                }
                int color4 = main.activeContext.getResources().getColor(R.color.transparent);
                textView.setTextColor(FontUtils.contrastColorStateList(color4, !main.settings.lockClick));
                main.backupManager.deleteHighlight(this.curBook, this.curChap, this.curVerse);
                ((ImageView) linearLayout6.getChildAt(0)).setVisibility(0);
                linearLayout6.setBackground(FontUtils.createButtonDrawable(5, 2, main.activeContext.getResources().getColor(R.color.transparent), main.activeContext.getResources().getColor(R.color.transparent), true, false));
            }
            // Dismisses only after the page has been updated.
            this.colorDialog.dismiss();
        }
    }
}
