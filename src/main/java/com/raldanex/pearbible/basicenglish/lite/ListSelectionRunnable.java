/*
 * Runnable that selects a fixed position in the given ListView when run, so the selection can be
 * posted to happen later.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.widget.ListView;

class ListSelectionRunnable implements Runnable {
    final ListView listView;
    final int position;
    final PrefsRowClickListener owner;

    ListSelectionRunnable(PrefsRowClickListener owner, ListView listView, int position) {
        this.owner = owner;
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void run() {
        listView.setSelection(position);
    }
}
