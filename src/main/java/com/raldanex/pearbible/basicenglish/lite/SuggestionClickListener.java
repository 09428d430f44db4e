/*
 * Handles a tap on a book suggestion by closing the list, putting the chosen book's name in the
 * search field and placing the cursor after it.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final SearchTextWatcher owner;
    final BibleDatabase.Book[] suggestions;

    SuggestionClickListener(SearchTextWatcher owner, BibleDatabase.Book[] suggestions) {
        this.owner = owner;
        this.suggestions = suggestions;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        // Positions outside the suggestion array are ignored.
        if ((suggestions != null) && (position < suggestions.length)) {
            // suppresses the suggestion popup for the text change made below
            SearchDialogs.searching = true;
            owner.popup.dismiss();
            owner.searchInput.setText(suggestions[position].name);
            EditText searchInput = owner.searchInput;
            // Moves the cursor to the end of the inserted name.
            searchInput.setSelection(searchInput.length());
        }
    }
}
