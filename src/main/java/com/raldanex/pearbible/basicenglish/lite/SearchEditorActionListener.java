/*
 * Starts a search when the keyboard's search action fires in the search field. It writes a result
 * heading containing the quoted query, then clears focus and hides the soft keyboard. It dismisses
 * the popup if one was given, then launches a SearchDialogs.SearchTask with the progress layout,
 * heading, result list, query and book array. Any other editor action returns false, leaving it to
 * the default handling.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final TextView resultLabel;
    final EditText searchField;
    final androidx.appcompat.widget.ListPopupWindow popup;
    final LinearLayout progressLayout;
    final ListView resultList;
    /**
     * This array is passed unchanged to every SearchTask this listener starts.
     */
    final BibleDatabase.Book[] books;

    SearchEditorActionListener(TextView resultLabel, EditText searchField, androidx.appcompat.widget.ListPopupWindow popup,
                               LinearLayout progressLayout, ListView resultList, BibleDatabase.Book[] books) {
        this.resultLabel = resultLabel;
        this.searchField = searchField;
        this.popup = popup;
        this.progressLayout = progressLayout;
        this.resultList = resultList;
        this.books = books;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Only the search action is consumed. Returning true stops the system's own handling of
        // it.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // For example, the query light produces the result-heading string followed by a space
            // and "light" in quotes.
            resultLabel.setText(main.activeContext.getResources().getString(R.string.app_item_search_result) + " \"" + searchField.getText().toString() + "\"");
            try {
                // Hiding the keyboard is best effort. Any exception is swallowed, so the search
                // still starts.
                searchField.clearFocus();
                ((InputMethodManager) main.activeContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchField.getWindowToken(), 0);
            } catch (Exception e) {
            }
            // The popup may be null, and a failed dismiss is swallowed.
            if (popup != null) {
                try {
                    popup.dismiss();
                } catch (Exception e) {
                }
            }
            // The query is read from the field again, after focus is cleared and the popup
            // dismissed.
            new SearchDialogs.SearchTask(progressLayout, resultLabel, resultList, searchField.getText().toString(), books).execute();
            // The task is started before this returns, so each press of the search key launches a
            // new task.
            handled = true;
        }
        return handled;
    }
}
