package com.raldanex.pearbible.basicenglish.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Closes the picker and opens search for the chosen book, using the adapter row id. If the book
 * has no name, its stored title is shown instead.
 */
final class SearchResultClickListener implements android.widget.AdapterView.OnItemClickListener {
    final AlertDialog dialog;

    SearchResultClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        long bookId = main.database.getTmpDbId(id);
        String bookName = main.database.getTmpText(id);
        String dbName = main.database.getSearchText();
        String displayName;
        if (bookName == null) {
            displayName = main.database.getTmpPath(id);
        } else {
            displayName = FontUtils.findMatchingVerse(bookName, dbName);
        }
        // A reference row has no text but keeps the typed verse number.
        int verse = main.database.getTmpVerse(id);
        if (bookName == null && verse != -1) SearchDialogs.goToVerse(bookId, verse);
        else SearchDialogs.showForBook(bookId, displayName);
    }
}
