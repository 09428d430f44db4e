/*
 * Runnable that, when run, scrolls the given ScrollView back to its top-left corner.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable {
    final WordPopupListener owner;
    final ScrollView scrollView;

    ScrollToTopRunnable(WordPopupListener owner, ScrollView scrollView) {
        this.owner = owner;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, 0);
    }
}
