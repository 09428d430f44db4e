/*
 * Tests the search dialog over the bundled Bible text: word search and its result rows, reference
 * and book-name queries, the scope check boxes and their memory, and the too-short query message.
 * Before each test, openSearch opens Genesis 1, passes the rewarded gate and keeps the dialog, its
 * query box and its result list in fields. search() and open() then drive that dialog and poll
 * until it answers. The outcome is read from static state in main and AppPrefs: the current
 * chapter, viewMode and the page's scroll position.
 */
package com.raldanex.pearbible.basicenglish.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Set by openSearch before every test; one dialog instance serves all searches in a test
     * unless the test reopens it.
     */
    main m;
    AlertDialog dialog;
    EditText box;
    ListView results;

    /** Genesis 1 open in the pager, then the drawer's Search, passing the rewarded gate. */
    @Before
    public void openSearch() {
        m = UiFlow.start().get();
        UiFlow.openGenesis1(m);
        UiFlow.drawer(m, R.string.app_item_search);
        // While ads are on, the first tap offers the rewarded ad; watching it unlocks search.
        ((AlertDialog) UiFlow.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> AppPrefs.rewardedSearch);
        // The second drawer tap, made once rewardedSearch is set, opens the search dialog itself.
        UiFlow.drawer(m, R.string.app_item_search);
        dialog = (AlertDialog) UiFlow.latestDialog();
        box = dialog.findViewById(R.id.searchText);
        results = dialog.findViewById(R.id.searchListView);
    }

    /** Types the query, presses Search and returns the result rows' reference and text. */
    String[] search(String query) {
        box.setText(query);
        // Clearing the adapter first lets the wait below detect the new results; otherwise the
        // previous adapter would end the wait at once.
        results.setAdapter(null);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> results.getAdapter() != null);
        String[] rows = new String[results.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            // Each row is built fresh from the adapter without a convertView and read as
            // "reference | text". A reference-only result has empty text, giving for example
            // "John, 3:16 | ".
            View row = results.getAdapter().getView(i, null, results);
            rows[i] = ((TextView) row.findViewById(R.id.name)).getText() + " | " + ((TextView) row.findViewById(R.id.text)).getText();
        }
        return rows;
    }

    void open(int row) {
        // Clicks the row with its adapter id, then waits until AppPrefs.lastVerseIndex is -1, the
        // state the opening path is expected to reach after scrolling.
        results.performItemClick(null, row, results.getAdapter().getItemId(row));
        TestApp.await(() -> AppPrefs.lastVerseIndex == -1);
    }

    /** The verse row of the current page must be scrolled to the top. */
    static void assertScrolledTo(long chapterId, int verseIndex) {
        // The chapter must be both the remembered record and the page the pager currently shows.
        assertEquals(chapterId, AppPrefs.recUid);
        assertEquals(chapterId, main.chapterIds[main.pager.getCurrentItem()]);
        View page = main.pagerAdapter.getItemView((int) chapterId);
        ScrollView sv = page.findViewById(R.id.sv);
        // A verse near the chapter's end scrolls only as far as the page goes.
        int end = Math.max(0, sv.getChildAt(0).getHeight() - sv.getHeight());
        // Verse rows carry the id 50000 plus the verse index. The target is the row's top plus the
        // header's height, capped at end, which is the content height minus the viewport and never
        // below 0. For example, content 3000 and viewport 1000 give end 2000, so a verse at 2500
        // expects scrollY 2000.
        assertEquals(Math.min(page.findViewById(50000 + verseIndex).getTop() + page.findViewById(R.id.header_layout).getHeight(), end), sv.getScrollY());
    }

    @Test
    public void searchWordAndOpenResult() {
        String[] rows = search("light");
        // One row per chapter. The first row lists every matching verse of Genesis 1 in
        // parentheses and shows the text of the first one.
        assertEquals(5, rows.length);
        assertEquals("Genesis, 1:(3, 4, 5, 14, 15, 16, 17, 18, 20) | 3. And God said, Let there be light: and there was light.", rows[0]);
        assertTrue(rows[3].startsWith("John, 1:(4, 5, 7, 8, 9) | 4. What came"));
        // The matched word is marked.
        Spanned text = (Spanned) ((TextView) results.getAdapter().getView(3, null, results).findViewById(R.id.text)).getText();
        // The first StyleSpan in row 3's text must cover exactly the searched word.
        StyleSpan mark = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals("light", text.subSequence(text.getSpanStart(mark), text.getSpanEnd(mark)).toString());

        // A long press shows the whole chapter text with the search word, under its reference.
        results.getOnItemLongClickListener().onItemLongClick(results, results.getAdapter().getView(3, null, results), 3, results.getAdapter().getItemId(3));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("John, 1", ((TextView) popup.findViewById(R.id.popupTextHeader)).getText().toString());
        assertTrue(((TextView) popup.findViewById(R.id.popupText)).getText().toString().contains("1:9 The true light"));

        // Chapter ids here are the book number times 1000 plus the chapter, so John 1 is 43001.
        // Verse indexes count from 0, so its first match, verse 4, is index 3.
        open(3);
        assertFalse(dialog.isShowing());
        assertEquals(3, main.viewMode);
        assertScrolledTo(43001, 3);
    }

    @Test
    public void referenceFromSuggestionOpensThatVerse() {
        box.setText("Joh");
        // The condition is already true, so the call only gives queued main-thread work a turn
        // before the suggestion popup is read.
        TestApp.await(() -> true);
        PopupWindow suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView names = (ListView) suggestions.getContentView();
        // Only one book name starts with "Joh"; choosing it writes the full name into the box and
        // closes the popup.
        assertEquals(1, names.getAdapter().getCount());
        UiFlow.click(names, 0);
        assertEquals("John", box.getText().toString());
        assertFalse(suggestions.isShowing());

        // A reference gives a single row with empty text. Opening it lands on 43003 with index 15,
        // which is verse 16.
        assertArrayEquals(new String[] {"John, 3:16 | "}, search("John 3:16"));
        open(0);
        assertScrolledTo(43003, 15);

        // A book name alone lists the book; opening it shows its chapters.
        assertArrayEquals(new String[] {"New Testament, Romans | "}, search("Romans"));
        open(0);
        // Opening a book row stores 145 in recUid instead of a chapter id. It switches to viewMode
        // 2 with the headline shown.
        assertEquals(145, AppPrefs.recUid);
        assertEquals(2, main.viewMode);
        assertEquals(View.VISIBLE, m.findViewById(R.id.headlineView).getVisibility());
    }

    @Test
    public void scopeBoxesExcludeEachOtherFilterAndAreRemembered() {
        CheckBox current = dialog.findViewById(R.id.noteCbxCurrentFlag);
        CheckBox nt = dialog.findViewById(R.id.noteCbxNewTestamentFlag);
        CheckBox ot = dialog.findViewById(R.id.noteCbxOldTestamentFlag);
        // The scope boxes stay GONE until searchTextMore is tapped.
        assertEquals(View.GONE, nt.getVisibility());
        dialog.findViewById(R.id.searchTextMore).performClick();
        assertEquals(View.VISIBLE, nt.getVisibility());

        nt.performClick();
        // New Testament alone finds 2 chapters and Old Testament alone finds 3. Together that is
        // the 5 of the unfiltered search, and checking one box unchecks the other.
        assertEquals(2, search("light").length);
        ot.performClick();
        assertFalse(nt.isChecked());
        assertEquals(3, search("light").length);
        // Current book is Genesis, open in the pager; a reference to another book still shows.
        current.performClick();
        assertFalse(ot.isChecked());
        assertEquals(3, search("light").length);
        // A reference query is not held to the current-book scope.
        assertEquals(1, search("John 1:4").length);

        // Cancelling and reopening builds a new dialog, which must restore the scope from what was
        // stored: the extra section open, Current checked and Old Testament unchecked.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        UiFlow.drawer(m, R.string.app_item_search);
        AlertDialog again = (AlertDialog) UiFlow.latestDialog();
        assertNotSame(dialog, again);
        CheckBox currentAgain = again.findViewById(R.id.noteCbxCurrentFlag);
        assertEquals(View.VISIBLE, currentAgain.getVisibility());
        assertTrue(currentAgain.isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.noteCbxOldTestamentFlag)).isChecked());
    }

    @Test
    public void tooShortQueryFromKeyboardShowsMessage() {
        // Two letters are below the minimum. The keyboard's search action shows the toast and
        // never sets an adapter.
        box.setText("ab");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView empty = dialog.findViewById(R.id.searchTextResult);
        TestApp.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("The search text is too short", ShadowToast.getTextOfLatestToast());
        assertNull(results.getAdapter());

        // Long enough but not in the text: no message, only the empty result.
        ShadowToast.reset();
        box.setText("xyzzy");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.await(() -> empty.getVisibility() == View.VISIBLE);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The result label names the query in quotes even when nothing matched.
        assertEquals("Search results for \"xyzzy\"", empty.getText().toString());
    }
}
