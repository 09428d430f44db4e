/*
 * Walks the reading path: openBible taps the bundled Bible and waits for the copy, openChapter
 * taps testament, book and chapter rows in the headline list, and page waits for the pager to hold
 * that chapter's finished view. Pages are looked up in main.pagerAdapter by chapter record id,
 * such as 1001 for the first chapter opened, and verses are read by their view ids. The tests then
 * check swiping, the home menu, read marks with book and Bible progress, the statistics dialog and
 * the quick bookmark.
 */
package com.raldanex.pearbible.basicenglish.lite;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: browse books and chapters, read a chapter in the pager. */
@RunWith(RobolectricTestRunner.class)
public class ChapterReadingTest {

    /** Starts the app and taps the bundled Bible, which is copied from its raw parts and opened. */
    static main openBible() {
        main m = TestApp.start();
        ListView books = m.findViewById(R.id.bibleView);
        books.performItemClick(books.getChildAt(0), 0, 0);
        // Waiting for viewMode 0 as well as the end of the transfer makes sure the headline list
        // is showing before the caller taps it.
        assertTrue(TestApp.await(() -> main.viewMode == 0 && !main.transferInProgress));
        return m;
    }

    /** Taps headline rows down to the chapter and waits until its page is built. */
    static View openChapter(int testament, int book, int chapter) {
        ListView headlines = main.headlineListView;
        // Each tap goes one level down in the same list, so the three positions pick the
        // testament, then the book within it, then the chapter.
        headlines.performItemClick(null, testament, testament);
        headlines.performItemClick(null, book, book);
        headlines.performItemClick(null, chapter, chapter);
        // The chapter tap stores the chapter's record id in AppPrefs.recUid, which is the key used
        // to find its page.
        return page(AppPrefs.recUid);
    }

    /** Idles the looper until BookStatsTask has built the chapter's page. */
    static View page(long chapterId) {
        // The page exists before its statistics are filled in; a visible bottom_container marks
        // the point where the stats task has finished.
        assertTrue(TestApp.await(() -> {
            // The long record id is cast to int because getItemView takes an int; ids such as
            // 43001 fit easily.
            View p = main.pagerAdapter.getItemView((int) chapterId);
            return p != null && p.findViewById(R.id.bottom_container).getVisibility() == View.VISIBLE;
        }));
        return main.pagerAdapter.getItemView((int) chapterId);
    }

    static String verse(View page, int i) {
        // Verse rows have ids of 50000 plus the verse index; inside each, the first child is the
        // text row and its third child holds the verse text.
        LinearLayout textRow = (LinearLayout) ((LinearLayout) page.findViewById(50000 + i)).getChildAt(0);
        return ((TextView) textRow.getChildAt(2)).getText().toString();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A page that was built before, is updated by a thread of its own when it is swiped to. */
    static void awaitText(String expected, View page, int id) {
        // await ends when the text matches or its wait runs out; the assertion then reports both
        // values if it never matched.
        TestApp.await(() -> expected.equals(text(page, id)));
        assertEquals(expected, text(page, id));
    }

    @Test
    public void readsChapterAndSwipesToNext() {
        openBible();
        View page = openChapter(0, 0, 0);
        assertEquals(3, main.viewMode);
        // Chapter 1001 has verse rows with indexes 0 to 30 and none at 31, so it shows 31 verses.
        assertEquals(1001, AppPrefs.recUid);
        assertEquals(View.VISIBLE, main.pager.getVisibility());
        assertEquals("At the first God made the heaven and the earth.", verse(page, 0));
        assertNotNull(page.findViewById(50030));
        assertNull(page.findViewById(50031));

        // Pager item 1 is the next chapter, 1002, and swiping there also makes it the current
        // chapter in AppPrefs.
        main.pager.setCurrentItem(1, true);
        View next = page(1002);
        assertEquals(1002, AppPrefs.recUid);
        assertEquals("And the heaven and the earth and all things in them were complete.", verse(next, 0));

        // two pages on, the first chapter's page is dropped from the pager and from its cache
        main.pager.setCurrentItem(2, true);
        page(1003);
        // Only pages near the current one are kept; at item 2, the view for item 0 is gone from
        // the adapter.
        assertNull(main.pagerAdapter.getItemView(1001));
    }

    @Test
    public void homeMenuLeavesChapterForBibleListAlone() {
        openBible();
        openChapter(0, 0, 0);
        // A long press on the action bar's back control opens the home menu; its first item goes
        // straight to the Bible list and hides the pager.
        ActionBarManager.actionBar.findViewById(R.id.ab_ll_back).performLongClick();
        ListView menu = main.activeDialog.findViewById(R.id.menuView);
        menu.performItemClick(null, 0, 0);
        assertEquals(-1, main.viewMode);
        assertEquals(View.VISIBLE, main.bibleListView.getVisibility());
        assertEquals(View.GONE, main.pager.getVisibility());
    }

    @Test
    public void readCheckboxChangesBookAndBibleProgress() {
        openBible();
        View page = openChapter(0, 0, 0);
        // This book of the test Bible has 3 chapters and the Bible has 8, so with nothing read the
        // page shows 0/3 and 0/8.
        assertEquals("0%", text(page, R.id.progress_book_text));
        assertEquals("(0/3)", text(page, R.id.progress_book_text_info));
        assertEquals("(0/8)", text(page, R.id.progress_all_text_info));

        View checkbox = page.findViewById(R.id.ll_checkbox);
        // Marking stores the chapter as read and updates the counts on the same page at once: 1 of
        // 3 is 33%.
        checkbox.performClick();
        assertTrue(checkbox.isSelected());
        assertTrue(main.userStore.isChapterRead(main.currentBook.id, 1001));
        assertEquals("33%", text(page, R.id.progress_book_text));
        assertEquals("(1/3)", text(page, R.id.progress_book_text_info));
        assertEquals("(1/8)", text(page, R.id.progress_all_text_info));

        // the next chapter's page counts the mark too
        main.pager.setCurrentItem(1, true);
        View next = page(1002);
        assertFalse(next.findViewById(R.id.ll_checkbox).isSelected());
        // The next page was built before the mark, so its counts change later on its own thread;
        // awaitText waits for that.
        awaitText("(1/3)", next, R.id.progress_book_text_info);
        awaitText("(1/8)", next, R.id.progress_all_text_info);

        // another book's chapter counts for the Bible, not for its book
        main.pager.setCurrentItem(4, false);
        View john = page(43001);
        john.findViewById(R.id.ll_checkbox).performClick();
        assertEquals("(1/3)", text(john, R.id.progress_book_text_info));
        assertEquals("(2/8)", text(john, R.id.progress_all_text_info));
        assertEquals("25%", text(john, R.id.progress_all_text));

        // unmarking takes it off again
        john.findViewById(R.id.ll_checkbox).performClick();
        assertFalse(main.userStore.isChapterRead(main.currentBook.id, 43001));
        assertEquals("(0/3)", text(john, R.id.progress_book_text_info));
        assertEquals("(1/8)", text(john, R.id.progress_all_text_info));
    }

    @Test
    public void statisticsShowRateAndEstimateAndSaveTarget() {
        main m = openBible();
        View page = openChapter(0, 0, 0);
        // nothing read yet: no estimate
        page.findViewById(R.id.ll_stat).performClick();
        AlertDialog none = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(m.getString(R.string.app_unavailable), ((TextView) none.findViewById(R.id.estimated_days)).getText().toString());
        none.dismiss();

        page.findViewById(R.id.ll_checkbox).performClick();
        page.findViewById(R.id.ll_stat).performClick();
        AlertDialog stats = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(stats.isShowing());
        // one chapter read today: 1.0 a day, the 8 chapters take 8 days
        assertEquals("1.0", ((TextView) stats.findViewById(R.id.readrate_day)).getText().toString());
        assertEquals("8", ((TextView) stats.findViewById(R.id.estimated_days)).getText().toString());

        SeekBar seek = stats.findViewById(R.id.stat_seekbar);
        // Seek progress 7 reads as a target of 8 days; 8 chapters in 8 days is 1.0 a day, and the
        // current rate of 1.0 is 100 % of that.
        seek.setProgress(7);
        assertEquals("8 " + m.getString(R.string.app_days), ((TextView) stats.findViewById(R.id.stat_targetdays)).getText().toString());
        assertEquals("1.0", ((TextView) stats.findViewById(R.id.target_day)).getText().toString());
        assertEquals("100 %", ((TextView) stats.findViewById(R.id.readrate_percentage)).getText().toString());
        // The positive button saves the target; the dialog closes asynchronously, so the test
        // waits before it reads AppPrefs.targetDays.
        stats.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> !stats.isShowing());
        assertEquals(8, AppPrefs.targetDays);
    }

    @Test
    public void quickBookmarkJumpsToBookmarkOrSaysThereIsNone() {
        main m = openBible();
        View quick = ActionBarManager.actionBar.findViewById(R.id.ab_ll_bookmarks);
        // With no quick bookmark a tap only shows a toast and a long press opens no dialog, which
        // assertSame checks against the latest dialog from before.
        quick.performClick();
        assertEquals(m.getString(R.string.app_no_quick_bookmark), ShadowToast.getTextOfLatestToast());
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        quick.performLongClick();
        assertSame(shown, ShadowDialog.getLatestDialog());

        // bookmark John 3:16, then go back up to the testaments
        View page = openChapter(1, 0, 2);
        VerseActionsTest.verseRow(page, 15).performClick();
        page.findViewById(90015).performClick();
        // Four backs go from the chapter up to the testament list, viewMode 0.
        for (int i = 0; i < 4; i++) VerseActionsTest.back(m);
        assertEquals(0, main.viewMode);

        quick = ActionBarManager.actionBar.findViewById(R.id.ab_ll_bookmarks);
        // The quick bookmark opens its chapter at pager item 6 and restores verse index 15.
        quick.performClick();
        assertEquals(3, main.viewMode);
        assertEquals(43003, AppPrefs.recUid);
        assertEquals(6, main.pager.getCurrentItem());
        assertEquals(15, AppPrefs.lastVerseIndex);

        // a long press lists the bookmarks
        quick.performLongClick();
        AlertDialog list = VerseActionsTest.latestDialog();
        ListView rows = list.findViewById(R.id.bookmarkList);
        assertEquals(1, rows.getAdapter().getCount());
        // The row names the bookmark by book and chapter.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("John, 3", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }
}
