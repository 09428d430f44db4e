/*
 * Handles the search button of a search popup. It stores the three scope checkboxes in AppPrefs
 * static fields, sets the result heading, hides the keyboard and dismisses the popup. It then
 * starts SearchDialogs.SearchTask with the views and books it was built with. All collaborators
 * arrive through the constructor and are held in final fields; only onClick does work.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Saves the three search option checkboxes, closes the keyboard and the popup, then starts a
 * search for the typed text.
 */
final class SearchClickListener implements View.OnClickListener {
    final CheckBox currentBox;
    final CheckBox newTestamentBox;
    final CheckBox oldTestamentBox;
    final TextView resultLabel;
    final EditText queryInput;
    /**
     * May be null; onClick then skips dismissing it.
     */
    final androidx.appcompat.widget.ListPopupWindow popup;
    final LinearLayout progressLayout;
    final ListView resultList;
    /**
     * Passed unchanged to SearchTask.
     */
    final BibleDatabase.Book[] books;

    SearchClickListener(CheckBox currentBox, CheckBox newTestamentBox, CheckBox oldTestamentBox, TextView resultLabel, EditText queryInput, androidx.appcompat.widget.ListPopupWindow popup, LinearLayout progressLayout, ListView resultList, BibleDatabase.Book[] books) {
        this.currentBox = currentBox;
        this.newTestamentBox = newTestamentBox;
        this.oldTestamentBox = oldTestamentBox;
        this.resultLabel = resultLabel;
        this.queryInput = queryInput;
        this.popup = popup;
        this.progressLayout = progressLayout;
        this.resultList = resultList;
        this.books = books;
    }

    @Override
    public void onClick(View view) {
        // The options are static fields.
        AppPrefs.searchOptionsCurrentSelected = this.currentBox.isChecked();
        AppPrefs.searchOptionsNewTestamentSelected = this.newTestamentBox.isChecked();
        AppPrefs.searchOptionsOldTestamentSelected = this.oldTestamentBox.isChecked();
        // The heading is the app_item_search_result string, a space, then the query in double
        // quotes; typing love gives that string followed by "love" in quotes.
        this.resultLabel.setText(main.activeContext.getResources().getString(R.string.app_item_search_result) + " \"" + this.queryInput.getText().toString() + "\"");
        // Failures in clearing focus or hiding the keyboard are ignored, so the popup is still
        // dismissed and the search still starts.
        try {
            this.queryInput.clearFocus();
            ((InputMethodManager) main.activeContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.queryInput.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
        if (this.popup != null) {
            try {
                this.popup.dismiss();
            } catch (Exception ignored) {
            }
        }
        // Started last, after the options are saved and the popup is dismissed. The query text is
        // read again here.
        new SearchDialogs.SearchTask(this.progressLayout, this.resultLabel, this.resultList, this.queryInput.getText().toString(), this.books).execute();
    }
}
