/*
 * Tests TabsActivity, the screen that lists highlights, bookmarks and notes for the open Bible. It
 * covers a bookmark that reopens main at its verse, bulk delete with its confirmation and its
 * do-not-ask box, tab switching, and the fallback to the splash screen when no data is loaded.
 * openBible prepares main with the bundled Bible, and the rows are written through main.userStore.
 * openTabs follows a drawer tap by building TabsActivity from the intent main started.
 * TabsActivity keeps its pager, database and cursors in static fields, so the tests read them
 * directly.
 */
package com.raldanex.pearbible.basicenglish.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 12: the highlights, bookmarks and notes screen. */
@RunWith(RobolectricTestRunner.class)
public class TabsJobTest {
    /**
     * The stored verse text used for John 3:16 in the rows below.
     */
    static final String JOHN_3_16 = "For God had such love for the world";

    /** Starts the app, taps the bundled Bible and waits until DbCopyTask has opened it. */
    static main openBible() {
        main m = TestApp.start();
        // The screen's store is static; one left open by an earlier test still holds the deleted file.
        TabsActivity.database.close();
        ListView books = m.findViewById(R.id.bibleView);
        books.performItemClick(books.getChildAt(0), 0, 0);
        // Waits until the current database is "bbe.db" and no transfer is running.
        assertTrue(TestApp.await(() -> "bbe.db".equals(AppPrefs.curDbName) && !main.transferInProgress));
        return m;
    }

    /**
     * Taps the drawer row with this label and opens the screen it starts, main going to the
     * background. The cursors that the screen's creation opened are closed when it resumes.
     */
    static TabsActivity openTabs(main m, String label) {
        int row = Arrays.asList(DrawerMenu.drawerItems).indexOf(label);
        ((ListView) m.findViewById(R.id.drawerList)).performItemClick(null, row, row);
        // main is paused by hand before TabsActivity is built, in the order of a real hand-over.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(m);
        Intent next = shadowOf(m).getNextStartedActivity();
        ActivityController<TabsActivity> tabs = Robolectric.buildActivity(TabsActivity.class, next).create();
        // Taken between create and the remaining lifecycle steps, so the loop below checks the
        // cursors from creation and not any that replace them later.
        Cursor[] created = { TabsActivity.colorsCursor, TabsActivity.bookmarksCursor, TabsActivity.notesCursor };
        tabs.start().postCreate(null).resume().visible();
        for (Cursor c : created) assertTrue(c.isClosed());
        return tabs.get();
    }

    static ListView list(TabsActivity t, int tab) {
        ListView lv = t.pagerAdapter.getViewAt(tab).findViewById(R.id.list);
        // Measuring and laying out the list by hand gives it row views, which getChildAt needs in
        // the callers.
        lv.measure(1080, 1920);
        lv.layout(0, 0, 1080, 1920);
        return lv;
    }

    static int rows(android.database.Cursor c) {
        // The cursor is closed even after counting, so these checks leave no cursor open.
        try { return c.getCount(); } finally { c.close(); }
    }

    @Test
    public void bookmarkIsListedAndOpensMainAtItsVerse() {
        main m = openBible();
        // A bookmark on chapter 43003 at verse index 15, which the list shows as "3, John".
        main.userStore.addBookmark(main.currentBook.id, 43003, 15, JOHN_3_16);

        TabsActivity t = openTabs(m, DrawerMenu.bookmarksLabel);
        // The bookmarks label opens the screen on tab 1.
        assertEquals(1, TabsActivity.pager.getCurrentItem());
        ListView lv = list(t, 1);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("3, John", ((TextView) lv.getChildAt(0).findViewById(R.id.s0)).getText().toString());

        // Clicking the row finishes TabsActivity. Resuming main by hand then shows the reading
        // view at index 15 on page 43003.
        lv.performItemClick(lv.getChildAt(0), 0, lv.getAdapter().getItemId(0));
        assertTrue(t.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(m);
        assertEquals(3, main.viewMode);
        assertEquals(15, AppPrefs.lastVerseIndex);
        assertEquals(43003, main.chapterIds[main.pager.getCurrentItem()]);
    }

    @Test
    public void bulkDeleteAsksFirstUnlessToldNotTo() {
        main m = openBible();
        long bible = main.currentBook.id;
        main.userStore.addHighlight(bible, 43003, 15, 0xffffff00, JOHN_3_16);
        main.userStore.addHighlight(bible, 43003, 16, 0xff00ff00, "For God did not send");
        main.userStore.saveNote(bible, 43003, 15, "love", JOHN_3_16, false);
        TabsActivity t = openTabs(m, DrawerMenu.highlightsLabel);
        ListView colors = list(t, 0);
        assertEquals(2, colors.getAdapter().getCount());
        // The later verse comes first: index 16 is shown as "3:17, John" with its own text.
        assertEquals("3:17, John", ((TextView) colors.getChildAt(0).findViewById(R.id.s0)).getText().toString());
        assertEquals("For God did not send", ((TextView) colors.getChildAt(0).findViewById(R.id.text)).getText().toString());

        t.findViewById(R.id.ab_ll_select).performClick();
        t.findViewById(R.id.ab_ll_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Declining the question keeps both highlights.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(main.userStore.getColors(bible)));

        t.findViewById(R.id.ab_ll_delete).performClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) ask.findViewById(R.id.checkBox)).setChecked(true);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows(main.userStore.getColors(bible)));
        assertEquals(android.view.View.GONE, colors.getVisibility());
        assertTrue(AppPrefs.dontShowDeleteFromGroups);

        TabsActivity.pager.setCurrentItem(1); // a swipe to the bookmarks
        // Changing the pager page updates the tab check boxes to match.
        assertTrue(((CheckBox) t.findViewById(R.id.tab_bookmarks)).isChecked());
        assertFalse(((CheckBox) t.findViewById(R.id.tab_colors)).isChecked());
        // The notes tab by its control; now the rows go without a question.
        t.findViewById(R.id.tab_notes).performClick();
        assertEquals(2, TabsActivity.pager.getCurrentItem());
        assertEquals("love", ((TextView) list(t, 2).getChildAt(0).findViewById(R.id.text)).getText().toString());
        t.findViewById(R.id.ab_ll_select).performClick();
        t.findViewById(R.id.ab_ll_delete).performClick();
        // The latest alert is still the earlier one, so no question was shown and the note was
        // deleted at once.
        assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, rows(main.userStore.getNotes(bible)));
    }

    @Test
    public void withoutLoadedDataTheScreenStartsTheSplash() {
        TestApp.reset();
        // With no loaded data and no splash started yet, creating TabsActivity must finish it and
        // start SplashActivity.
        TabsActivity.dataReady = false;
        main.splashStarted = false;
        TabsActivity t = Robolectric.buildActivity(TabsActivity.class).create().get();
        assertTrue(t.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
    }
}
