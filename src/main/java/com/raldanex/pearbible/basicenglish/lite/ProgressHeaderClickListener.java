/*
 * Toggles a chapter's read mark when its row is tapped: the row's selected state is flipped and
 * stored in main.userStore, then read figures for the book and for all task.totalCount chapters
 * are fetched again and written to four text views. Marking a chapter read also shows an animated
 * popup, which HideViewRunnable hides 1.5 seconds later; unmarking shows nothing. All ids, totals
 * and the number format come from the shared BookStatsTask.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProgressHeaderClickListener implements View.OnClickListener {
    final LinearLayout row;
    final TextView bookPercentView;
    final TextView bookCountView;
    final TextView lessonPercentView;
    final TextView lessonCountView;
    final LinearLayout popup;
    final BookStatsTask task;

    ProgressHeaderClickListener(BookStatsTask task, LinearLayout row, TextView bookPercentView, TextView bookCountView, TextView lessonPercentView, TextView lessonCountView, LinearLayout popup) {
        this.task = task;
        this.row = row;
        this.bookPercentView = bookPercentView;
        this.bookCountView = bookCountView;
        this.lessonPercentView = lessonPercentView;
        this.lessonCountView = lessonCountView;
        this.popup = popup;
    }

    public void onClick(View v) {
        // Flip first, because the new selected state is what gets stored and decides below whether
        // the popup shows.
        this.row.setSelected(!this.row.isSelected());
        main.userStore.setChapterRead(this.row.isSelected(), main.currentBook.id, this.task.chapterId);
        float lessonPercent = main.userStore.getReadPercent(main.currentBook.id, this.task.totalCount);
        int lessonsRead = main.userStore.getReadCount(main.currentBook.id, this.task.totalCount);
        float bookPercent = main.userStore.getBookReadPercent(main.currentBook.id, this.task.bookId, this.task.bookChapterCount);
        int chaptersRead = main.userStore.getBookReadCount(main.currentBook.id, this.task.bookId, this.task.bookChapterCount);
        this.bookPercentView.setText(this.task.percentFormat.format(bookPercent) + "%");
        // Shown as "(read/total)", so 3 of 12 chapters gives "(3/12)".
        this.bookCountView.setText("(" + chaptersRead + "/" + this.task.bookChapterCount + ")");
        this.lessonPercentView.setText(this.task.percentFormat.format(lessonPercent) + "%");
        this.lessonCountView.setText("(" + lessonsRead + "/" + this.task.totalCount + ")");
        if (this.row.isSelected()) {
            this.popup.setAnimation(AnimationUtils.loadAnimation(this.task.context, R.anim.move_up_readden));
            this.popup.setVisibility(View.VISIBLE);
            // 1500 ms later the popup is set to GONE; a second tap within that time posts another
            // hide.
            this.popup.postDelayed(new HideViewRunnable(this), 1500);
        }
    }
}
