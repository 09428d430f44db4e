package com.raldanex.pearbible.basicenglish.lite;

import android.widget.EditText;

/**
 * Selects the entry's whole text when run.
 */
final class SelectAllRunnable implements Runnable {
    final EditText saveEntry;

    SelectAllRunnable(EditText editText) {
        this.saveEntry = editText;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.saveEntry.selectAll();
    }
}
