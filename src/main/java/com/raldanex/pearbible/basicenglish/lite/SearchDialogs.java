/*
 * Builds and shows the search dialog, runs searches in the background and moves the reader to a
 * chosen result. showSearchDialog wires the dialog's views to listeners that share one book array,
 * one popup and the result list; a search then runs through SearchTask, whose cursor feeds
 * SearchResultCursorAdapter. Choosing a result leads to goToVerseText and goToVerse, which update
 * the shared state in main (settings, viewMode, pager and headline adapter). The dialog opens and
 * the search button is rebound only while main.isResumed is true.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class SearchDialogs {
    
	// Search dialog
	public static void showSearchDialog() {

		// Each new dialog starts with the shared searching flag cleared.
		searching = false;

		// Fetched once and handed to the editor, search and text-watcher listeners, so they all
		// filter against the same book list.
		final BibleDatabase.Book books[] = main.database.getBooks();
		final androidx.appcompat.widget.ListPopupWindow popup;
		final ListView resultList; 
		final EditText editText;
		LinearLayout progressLayout;
		TextView emptyText;
		LinearLayout searchTextMore;
		ImageView searchImgMore;
		final CheckBox currentFlagCbx;
		final CheckBox newTestamentCbx;
		final CheckBox oldTestamentCbx;

		final AlertDialog.Builder builder = new AlertDialog.Builder(main.activeContext);

		// Built with the builder's themed context, the same context later given to the popup
		// adapter.
		popup = new androidx.appcompat.widget.ListPopupWindow(builder.getContext());
		
		LayoutInflater inflater = LayoutInflater.from(main.activeContext);
		View dialogLayout = inflater.inflate(R.layout.alerts_search, null);

		LayoutInflater popupInflater = LayoutInflater.from(main.activeContext);
		View popupLayout = popupInflater.inflate(R.layout.popup_search, null);
		
		resultList = dialogLayout.findViewById(R.id.searchListView);
		editText = dialogLayout.findViewById(R.id.searchText);
		progressLayout = dialogLayout.findViewById(R.id.searchProgressLayout);
		emptyText = dialogLayout.findViewById(R.id.searchTextResult);
		searchTextMore = dialogLayout.findViewById(R.id.searchTextMore);
		searchImgMore = dialogLayout.findViewById(R.id.searchImgMore);
		
		currentFlagCbx = dialogLayout.findViewById(R.id.noteCbxCurrentFlag);
		newTestamentCbx = dialogLayout.findViewById(R.id.noteCbxNewTestamentFlag);
		oldTestamentCbx = dialogLayout.findViewById(R.id.noteCbxOldTestamentFlag);

		// Show search options
		int vis = View.GONE;
		// One saved setting drives both the arrow image and the visibility of all three scope
		// checkboxes, so they stay in step.
		if (main.settings.showSearchOptions) {
			vis = View.VISIBLE;
			searchImgMore.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.search_more_up));
		}
		else{
			searchImgMore.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.search_more_down));
		}
		currentFlagCbx.setVisibility(vis);
		newTestamentCbx.setVisibility(vis);
		oldTestamentCbx.setVisibility(vis);

		// Checked state
		currentFlagCbx.setChecked(main.settings.searchOptionsCurrentSelected);
		newTestamentCbx.setChecked(main.settings.searchOptionsNewTestamentSelected);
		oldTestamentCbx.setChecked(main.settings.searchOptionsOldTestamentSelected);

		// Each listener gets the box it is attached to first, then the other two, so a click can
		// change the others' state.
		currentFlagCbx.setOnClickListener(new ExclusiveCheckBoxListener(currentFlagCbx, newTestamentCbx, oldTestamentCbx));
		newTestamentCbx.setOnClickListener(new NewTestamentCheckBoxListener(newTestamentCbx, currentFlagCbx, oldTestamentCbx));
		oldTestamentCbx.setOnClickListener(new OldTestamentCheckBoxListener(oldTestamentCbx, currentFlagCbx, newTestamentCbx));

		builder.setView(dialogLayout);
		
		// With cancel disabled, the back key and outside touches do not close the dialog; only its
		// buttons or a dismiss do.
		builder.setCancelable(false);
		builder.setTitle(main.activeContext.getResources().getString(R.string.app_item_search));
		builder.setInverseBackgroundForced(true);

		// Expand search params
		searchTextMore.setOnClickListener(new SearchMoreToggleListener(searchImgMore, currentFlagCbx, newTestamentCbx, oldTestamentCbx));

		// Set search button behavior
		builder.setPositiveButton(R.string.app_item_search, new SearchButtonPlaceholderListener()).setNegativeButton(R.string.app_item_cancel, new SearchCancelClickListener());
		// The keyboard's editor action gets the same result views and books as the search button,
		// so both start searches that fill the same list.
		editText.setOnEditorActionListener(new SearchEditorActionListener(emptyText, editText, popup, progressLayout, resultList, books));
		
		AlertDialog dialog = builder.create();

		// show dialog
		if (main.isResumed) {
		    try {
		        // Clearing these flags and asking for a visible soft input lets the keyboard come
		        // up for the search text; any failure here is ignored so the dialog still shows.
		        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		    }
		    catch (Exception exception) {}
			
			dialog.show();
			// Focus is requested after show, once the edit text is attached to a visible window.
			try {
				editText.requestFocus();
			}
			catch (Exception exception) {}
			
            // Attached only after show, and only when the dialog was shown.
            dialog.setOnDismissListener(new SearchOptionsDismissListener(currentFlagCbx, newTestamentCbx, oldTestamentCbx));

			// The button can be fetched only after show. A listener set directly on it replaces
			// the builder's handler, so a search click runs the search without the dialog closing
			// itself.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SearchClickListener(currentFlagCbx, newTestamentCbx, oldTestamentCbx, emptyText, editText, popup, progressLayout, resultList, books));
			resultList.setOnItemClickListener(new SearchResultClickListener(dialog));
			// A long press on a result uses the word popup layout inflated above.
			resultList.setOnItemLongClickListener(new WordPopupListener(popupLayout, builder, editText));
		}

		// show popup, integrated to the search dialog
		popup.setAnchorView(editText);
		// The popup is set up even when the dialog was not shown.
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Starts with no books and the edit text's current content; the text watcher then drives
		// what the popup lists.
		final SearchPopupAdapter popupAdapter = new SearchPopupAdapter(builder.getContext(), new BibleDatabase.Book[] {}, editText.getText().toString());
		popup.setAdapter(popupAdapter);

		// update the popup each time the user enters text
		editText.addTextChangedListener(new SearchTextWatcher(books, popup, builder, editText, popupAdapter, dialog));

	}
    
    /**
     * Opens a search result: the chapter recId at the first verse that holds verseText.
     */
    static void goToVerseText(long recId, String verseText) {
        // The verse index is the position of the first verse in the chapter's text that holds
        // verseText, worked out by FontUtils.
        goToVerse(recId, FontUtils.findVerseIndex(main.database.getChapterText(recId), verseText));
    }

    // Go to verse function
    static public boolean goToVerse (long recID, int verseIndex) {
        // Returns false only for recID -1; any other id is treated as a place to go.
        boolean result = true;
        
        if (recID != -1) {
            // Already on this record: only scroll within the current page, with no change to
            // settings or views.
            if (main.settings.recUid == recID) {
                View layout = main.pagerAdapter.getItemView((int) recID);
                if (layout != null) {
                    ScrollView scrollView = layout.findViewById(R.id.sv);
                    if (scrollView != null) {  
                        // The row is found only if its view id is verseIndex plus 50000; when it
                        // is missing, nothing scrolls.
                        LinearLayout verseRow = scrollView.findViewById(verseIndex + 50000);
                        if (verseRow != null) {
                            // scrolling to that position
                            scrollView.setScrollY(verseRow.getTop());
                        }                                  
                    }
                }                                       
            }
            else {
                // Cleared first so that a non-chapter target does not keep an old verse position.
                main.settings.lastVerseIndex = -1; 
                // The record's depth picks what is shown: 3 leads to the chapter pager, any other
                // depth to a list of its children.
                main.viewMode = main.database.getDepth(recID);
                
                main.settings.recUid = recID;

                if (main.viewMode == 3) {
                    main.settings.lastVerseIndex = verseIndex;  // going to specified verse
                    // Linear search of chapterIds; the pager moves without animation to the first
                    // matching position and stays put if none matches.
                    for (int i = 0; i < main.chapterIds.length; i++) {
                        if (main.chapterIds[i] == main.settings.recUid) {
                            main.pager.setCurrentItem(i, false);
                            break;
                        }
                    }
                }
                else {
                    // For a book or other non-chapter record, the headline list is refilled with
                    // the record's children.
                    main.headlineAdapter.setItems(main.database.getChildSummaries(main.settings.recUid), true);
                }

                // Runs for both branches of a record change, after settings and mode are set.
                main.updateViews(false);
            }
            
        }
        else {
            result = false;
        }
        
        return result ;

    }

    /**
     * Shared by every dialog; showSearchDialog clears it each time a dialog opens.
     */
    static boolean searching;
	
	// Perform a Search as a Task
	static public class SearchTask extends AsyncTask<Void, Integer, Integer> {

		String query;
		LinearLayout progressLayout;
		TextView emptyText;
		ListView resultList;
		BibleDatabase.Book[] books;
		/**
		 * Stays null when no search ran; otherwise onPostExecute either hands it to an adapter or
		 * closes it.
		 */
		Cursor cursor = null;

		SearchTask(LinearLayout progressLayout, TextView emptyText, ListView resultList, String query, BibleDatabase.Book[] books) {
			this.progressLayout = progressLayout;
			this.emptyText = emptyText;
			this.resultList = resultList;
			this.query = query;
			this.books = books;
		}

		/**
		 * Queries of three or more characters are searched; a null or shorter query leaves cursor
		 * null. Example: "lo" runs no query.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
		    if (query != null && query.length() > 2) {
		        this.cursor = main.database.search(query, books);
		    }
			// onPostExecute only passes this value on to super and does not read it.
			return 100500;
		}

		/**
		 * Runs on the UI thread after doInBackground, so it may touch the views.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			progressLayout.setVisibility(View.GONE);
			// The previous search's cursor is closed before its adapter is replaced.
			if (resultList.getAdapter() instanceof SimpleCursorAdapter) ((SimpleCursorAdapter) resultList.getAdapter()).changeCursor(null);
			// An empty cursor is treated the same as no search.
			if (cursor != null && cursor.getCount() != 0) {
				SimpleCursorAdapter cursorAdapter = new SearchResultCursorAdapter(cursor, query);
				resultList.setAdapter(cursorAdapter);
				cursorAdapter.notifyDataSetChanged();
				resultList.setVisibility(View.VISIBLE);
			}
			else {
				// Only a too-short query gets the toast; a null query or one with no hits just
				// shows the empty text. Example: "lo" shows the toast and the empty text.
				if (query != null && query.length() < 3) {
					Toast.makeText(main.activeContext, main.activeContext.getResources().getString(R.string.app_item_search_too_short), Toast.LENGTH_LONG).show();
				}
				emptyText.setVisibility(View.VISIBLE);
				// An empty cursor is never given to an adapter, so it is closed here.
				if (cursor != null) cursor.close();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate();
		}

		/**
		 * Hides the old results and the empty text and shows progress before the background query
		 * starts.
		 */
		@Override
		protected void onPreExecute() {
			progressLayout.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			resultList.setVisibility(View.GONE);
		}
	} 
}
