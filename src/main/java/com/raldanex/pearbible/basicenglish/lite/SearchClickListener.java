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
 * Saves the three search option checkboxes, closes the keyboard and the dialog, then starts a
 * search for the typed text.
 */
final class SearchClickListener implements View.OnClickListener {
    final CheckBox firstOptionBox;
    final CheckBox secondOptionBox;
    final CheckBox thirdOptionBox;
    final TextView resultLabel;
    final EditText queryInput;
    final androidx.appcompat.widget.ListPopupWindow dialog;
    final LinearLayout resultLayout;
    final ListView resultList;
    final BibleDatabase.Testament[] books;

    SearchClickListener(CheckBox firstOptionBox, CheckBox secondOptionBox, CheckBox thirdOptionBox, TextView resultLabel, EditText queryInput, androidx.appcompat.widget.ListPopupWindow dialog, LinearLayout resultLayout, ListView resultList, BibleDatabase.Testament[] books) {
        this.firstOptionBox = firstOptionBox;
        this.secondOptionBox = secondOptionBox;
        this.thirdOptionBox = thirdOptionBox;
        this.resultLabel = resultLabel;
        this.queryInput = queryInput;
        this.dialog = dialog;
        this.resultLayout = resultLayout;
        this.resultList = resultList;
        this.books = books;
    }

    @Override
    public void onClick(View view) {
        AppPrefs currentSettings = main.settings;
        // The options are static fields. First box maps to current, second to New Testament, third
        // to Old Testament.
        AppPrefs.searchOptionsCurrentSelected = this.firstOptionBox.isChecked();
        AppPrefs newTestamentSettings = main.settings;
        AppPrefs.searchOptionsNewTestamentSelected = this.secondOptionBox.isChecked();
        AppPrefs oldTestamentSettings = main.settings;
        AppPrefs.searchOptionsOldTestamentSelected = this.thirdOptionBox.isChecked();
        this.resultLabel.setText(main.activeContext.getResources().getString(R.string.app_item_search_result) + " \"" + this.queryInput.getText().toString() + "\"");
        // Failures while hiding the keyboard are ignored so the search still starts.
        try {
            this.queryInput.clearFocus();
            ((InputMethodManager) main.activeContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.queryInput.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
        androidx.appcompat.widget.ListPopupWindow alertDialog = this.dialog;
        if (alertDialog != null) {
            try {
                alertDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        // Started last, after the options are saved and the dialog is dismissed. The query text is
        // read again here.
        new SearchDialogs.SearchTask(this.resultLayout, this.resultLabel, this.resultList, this.queryInput.getText().toString(), this.books).execute(new Void[0]);
    }
}
