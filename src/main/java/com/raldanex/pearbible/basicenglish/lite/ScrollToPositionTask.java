/*
 * Runnable that sets main.headlineListView's selection to a position fixed at construction.
 */
package com.raldanex.pearbible.basicenglish.lite;

final class ScrollToPositionTask implements Runnable {
    final int position;

    ScrollToPositionTask(int position) {
        this.position = position;
    }

    @Override
    public void run() {
        main.headlineListView.setSelection(position);
    }
}
