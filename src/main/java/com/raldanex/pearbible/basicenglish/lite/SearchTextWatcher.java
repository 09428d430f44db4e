/*
 * Watches the book search field and, after each edit, filters the books by the typed name and
 * shows the matches in a drop-down list below the field. SearchDialogs.searching acts as a
 * one-shot flag shared with SuggestionClickListener. When it is set, the next edit only clears it
 * and no list is shown, so the text filled in by choosing a suggestion does not reopen the list.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;

final class SearchTextWatcher implements TextWatcher {
    final BibleDatabase.Book[] books;
    final androidx.appcompat.widget.ListPopupWindow popup;
    final AlertDialog.Builder dialogBuilder;
    final EditText searchInput;
    final SearchPopupAdapter popupAdapter;
    final AlertDialog dialog;

    SearchTextWatcher(BibleDatabase.Book[] books, androidx.appcompat.widget.ListPopupWindow popup,
            AlertDialog.Builder dialogBuilder, EditText searchInput, SearchPopupAdapter popupAdapter,
            AlertDialog dialog) {
        this.books = books;
        this.popup = popup;
        this.dialogBuilder = dialogBuilder;
        this.searchInput = searchInput;
        this.popupAdapter = popupAdapter;
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String filter = s.toString();
        // A null result dismisses the list at the end of the method, even when the flag was set.
        BibleDatabase.Book[] filteredBooks = FontUtils.filterByName(books, filter);
        if (!SearchDialogs.searching) {
            if (filteredBooks != null) {
                if (filteredBooks.length > 0) {
                    // A new adapter is built for each edit, and the shared popupAdapter is given
                    // the same filtered array.
                    popup.setAdapter(new SearchPopupAdapter(dialogBuilder.getContext(), filteredBooks, searchInput.getText().toString()));
                    popupAdapter.setBooks(filteredBooks);
                    // Dismissing before show makes the list reopen with the new adapter.
                    popup.dismiss();
                    // The click listener is bound to this filtered array, so list positions map to
                    // the books shown.
                    popup.setOnItemClickListener(new SuggestionClickListener(SearchTextWatcher.this, filteredBooks));
                    popup.setInputMethodMode(androidx.appcompat.widget.ListPopupWindow.INPUT_METHOD_NEEDED);
                    try {
                        // These flags are cleared and the keyboard is asked for so the user can
                        // keep typing in the dialog while the list is open. A failure here is
                        // ignored and the list is still shown.
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    } catch (Exception ignored) {

                    }
                    popup.show();
                    try {
                        searchInput.requestFocus();
                    } catch (Exception ignored) {

                    }
                } else {
                    // No matches closes the list.
                    popup.dismiss();
                }
            }
        } else {
            SearchDialogs.searching = false;
        }
        if (filteredBooks == null) {
            popup.dismiss();
        }
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // ignore
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // ignore
    }
}
