/*
 * Reads one result row from main.database's temporary search results by its row id. It then hands
 * SearchDialogs the chapter id and either a verse number or a text or path to locate the verse.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Closes the search dialog and opens the tapped result's chapter at its first verse with the
 * search text, using the adapter row id. A row without text is looked up by its stored path.
 */
final class SearchResultClickListener implements android.widget.AdapterView.OnItemClickListener {
    final AlertDialog dialog;

    SearchResultClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed first, so the search dialog is gone before navigation starts.
        dialog.dismiss();
        // id is the adapter's row id and keys every getTmp lookup; the list position is not used.
        long chapterId = main.database.getTmpDbId(id);
        String chapterText = main.database.getTmpText(id);
        String query = main.database.getSearchText();
        String verseText;
        if (chapterText == null) {
            verseText = main.database.getTmpPath(id);
        } else {
            verseText = FontUtils.findMatchingVerse(chapterText, query);
        }
        // A reference row has no text but keeps the typed verse number.
        int verse = main.database.getTmpVerse(id);
        // Example: a reference row stored with verse 3 goes straight to verse 3. A text row, or a
        // reference row with verse -1, is located by its matching verse text or its stored path.
        if (chapterText == null && verse != -1) SearchDialogs.goToVerse(chapterId, verse);
        else SearchDialogs.goToVerseText(chapterId, verseText);
    }
}
