/*
 * Opens the bundled Bible and calls UserStore directly to check that bookmarks, notes, highlights
 * and read marks are stored per Bible, per chapter id and per verse index, and that each removal
 * undoes its add. Chapter ids 1001 and 1002 are used, and verse positions are zero-based.
 */
package com.raldanex.pearbible.basicenglish.lite;

import static org.junit.Assert.*;

import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {
    @Test
    public void bookmarksNotesHighlightsAndProgressAreKept() {
        TestApp.openBible(TestApp.start(), 0);
        UserStore store = main.userStore;
        long bible = main.currentBook.id;
        store.addBookmark(bible, 1001, 2, "And the earth was waste");
        store.saveNote(bible, 1001, 0, "first note", "In the start", false);
        store.addHighlight(bible, 1002, 1, AppPrefs.verseColors[3], "some text");
        store.setChapterRead(true, bible, 1001);
        store.setChapterRead(true, bible, 1002);

        assertTrue(store.isBookmarked(bible, 1001, 2));
        // The array holds one flag per verse for the 3 requested; index 2 is the verse bookmarked
        // above.
        assertTrue(store.getVerseBookmarks(bible, 1001, 3)[2]);
        assertEquals("first note", store.getNote(bible, 1001, 0));
        // Index 1 of the 2 colours asked for is the verse highlighted above.
        assertEquals(AppPrefs.verseColors[3], store.getVerseColors(bible, 1002, 2)[1]);
        assertEquals(2, store.getReadCount(bible, 8));
        assertEquals(2, store.getBookReadCount(bible, 101, 3));
        // Two chapters marked read against the 8 passed gives 2 / 8 = 25 percent.
        assertEquals(25f, store.getReadPercent(bible, 8), 0.01f);

        // another Bible sees none of it
        Cursor c = store.getBookmarks(bible + 1);
        assertEquals(0, c.getCount());
        c.close();
        assertEquals(1, store.getBookmarks(bible).getCount());

        store.removeBookmark(bible, 1001, 2);
        store.deleteNote(bible, 1001, 0);
        store.deleteHighlight(bible, 1002, 1);
        store.setChapterRead(false, bible, 1002);
        assertFalse(store.isBookmarked(bible, 1001, 2));
        assertNull(store.getNote(bible, 1001, 0));
        // 0 is what a verse without a highlight reports.
        assertEquals(0, store.getVerseColors(bible, 1002, 2)[1]);
        // Unmarking chapter 1002 drops the count from 2 to 1.
        assertEquals(1, store.getReadCount(bible, 8));
    }
}
