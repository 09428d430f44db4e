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
        // Acts only for the current page with a verse pending; -1 means no pending verse.
        if (main.settings.recUid == this.task.chapterId && main.settings.lastVerseIndex != -1) {
            View v = main.pagerAdapter.getItemView((int) this.task.chapterId);
            if (v != null) {
                ScrollView scrollView = v.findViewById(R.id.sv);
                LinearLayout headerHeight = v.findViewById(R.id.header_layout);
                if (scrollView != null) {
                    // verse rows use ids offset by 50000
                    LinearLayout l = scrollView.findViewById(main.settings.lastVerseIndex + 50000);
                    if (l != null) {
                        scrollView.setScrollY(l.getTop() + headerHeight.getHeight());
                    }
                }
            }
            // Cleared after one attempt, so later runs do not scroll again even if the view or row
            // was missing.
            main.settings.lastVerseIndex = -1;
        }
    }
}
