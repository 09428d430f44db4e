/*
 * Holds the BookStatsTask it was created with. A click calls AlertDialogs.showStatistics, which
 * takes no argument from this listener.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

class StatisticsClickListener implements View.OnClickListener {
    final BookStatsTask task;

    StatisticsClickListener(BookStatsTask task) {
        this.task = task;
    }

    public void onClick(View v) {
        // Opens the statistics dialog regardless of which view was clicked.
        AlertDialogs.showStatistics();
    }
}
