/*
 * Runnable that sets the BookStatsTask's loading container to GONE, so it takes no layout space.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final BookStatsTask task;

    HideProgressRunnable(BookStatsTask task) {
        this.task = task;
    }

    public void run() {
        this.task.loadContainer.setVisibility(View.GONE);
    }
}
