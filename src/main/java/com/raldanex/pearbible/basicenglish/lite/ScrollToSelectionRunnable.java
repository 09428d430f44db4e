/*
 * Restores a remembered verse position on the page of the BookStatsTask's chapter. If that chapter
 * is the recorded one and a verse index is set, the page's scroll view is scrolled to the verse
 * row's top plus the header height. The index is then cleared.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

class ScrollToSelectionRunnable implements Runnable {
    final BookStatsTask task;

    ScrollToSelectionRunnable(BookStatsTask task) {
        this.task = task;
    }

    public void run() {
        if (main.settings.recUid == this.task.chapterId && main.settings.lastVerseIndex != -1) {
            View page = main.pagerAdapter.getItemView((int) this.task.chapterId);
            if (page != null) {
                ScrollView scrollView = page.findViewById(R.id.sv);
                LinearLayout headerLayout = page.findViewById(R.id.header_layout);
                if (scrollView != null) {
                    // verse rows use ids offset by 50000
                    LinearLayout verseRow = scrollView.findViewById(main.settings.lastVerseIndex + 50000);
                    // For example, verse index 7 looks up the view with id 50007.
                    if (verseRow != null) {
                        scrollView.setScrollY(verseRow.getTop() + headerLayout.getHeight());
                    }
                }
            }
            // Cleared even when a view lookup fails, so the restore is tried only once.
            main.settings.lastVerseIndex = -1;
        }
    }
}
