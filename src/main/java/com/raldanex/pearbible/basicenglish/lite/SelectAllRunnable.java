/*
 * Selects all text in the given EditText when run, for places where a Runnable is needed.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.widget.EditText;

final class SelectAllRunnable implements Runnable {
    final EditText editText;

    SelectAllRunnable(EditText editText) {
        this.editText = editText;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.editText.selectAll();
    }
}
