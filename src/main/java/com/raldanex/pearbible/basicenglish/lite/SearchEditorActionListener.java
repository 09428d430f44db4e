package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Runs a search when the keyboard's search action is pressed.
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final TextView title;
    final EditText searchField;
    final androidx.appcompat.widget.ListPopupWindow dialog;
    final LinearLayout layout;
    final ListView listView;
    final BibleDatabase.Testament[] tabs;

    SearchEditorActionListener(TextView title, EditText searchField, androidx.appcompat.widget.ListPopupWindow dialog,
                               LinearLayout layout, ListView listView, BibleDatabase.Testament[] tabs) {
        this.title = title;
        this.searchField = searchField;
        this.dialog = dialog;
        this.layout = layout;
        this.listView = listView;
        this.tabs = tabs;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Other IME actions return false, so their default handling still happens.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            title.setText(main.activeContext.getResources().getString(R.string.app_item_search_result) + " \"" + searchField.getText().toString() + "\"");
            // Failing to hide the keyboard is ignored so the search still runs.
            try {
                searchField.clearFocus();
                InputMethodManager imm = (InputMethodManager) main.activeContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
            } catch (Exception e) {
            }
            // The dialog may be null, and a failed dismiss is swallowed.
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
            // The query is read from the field again, after focus is cleared and the dialog
            // dismissed.
            new SearchDialogs.SearchTask(layout, title, listView, searchField.getText().toString(), tabs).execute();
            handled = true;
        }
        return handled;
    }
}
