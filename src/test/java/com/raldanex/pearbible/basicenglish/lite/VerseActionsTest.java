/*
 * Robolectric tests of the verse actions in the chapter pager: selecting, highlighting, notes,
 * bookmarks, copy and share. Each test opens Genesis 1 through ChapterReadingTest, then reads the
 * page by the ids it assigns per verse, 50000, 60000, 70000, 80000, 90000 and 100000 plus the
 * zero-based verse index. Stored data is checked through main.userStore. reopenGenesis1 forces the
 * page to be rebuilt, so the views shown afterwards must come from the store and not from the old
 * page.
 */
package com.raldanex.pearbible.basicenglish.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 11: verse actions in the pager. */
@RunWith(RobolectricTestRunner.class)
public class VerseActionsTest {

    /** The tappable row of verse i (index 0 is verse 1). */
    static LinearLayout verseRow(View page, int i) {
        // The first child of the verse's block is the row that takes the tap.
        return (LinearLayout) ((LinearLayout) page.findViewById(50000 + i)).getChildAt(0);
    }

    static View barButton(int id) {
        // The bar's first child holds the buttons. Its tag names the mode, "INSELECT" while verses
        // are selected and "INBIBLE" while reading.
        return ActionBarManager.actionBar.getChildAt(0).findViewById(id);
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void back(main m) {
        // Sends only the key-down event straight to the activity, without a key-up.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Leaves the chapter for Genesis 3, whose page is two away, so the chapter's page is dropped. */
    static View reopenGenesis1(main m, View oldPage) {
        back(m);
        // Row 2 of the headline list is Genesis 3; ChapterReadingTest.page(1003) waits until that
        // page exists.
        main.headlineListView.performItemClick(null, 2, 2);
        ChapterReadingTest.page(1003);
        back(m);
        main.headlineListView.performItemClick(null, 0, 0);
        View page = ChapterReadingTest.page(1001);
        // A different view object proves the page was rebuilt rather than reused.
        assertNotSame(oldPage, page);
        return page;
    }

    @Test
    public void selectHighlightNoteBookmarkAreKeptAfterReopen() {
        main m = ChapterReadingTest.openBible();
        View page = ChapterReadingTest.openChapter(0, 0, 0);
        long bible = main.currentBook.id;

        // Index 2 is verse 3. Selecting it switches the bar to selection mode and shows the
        // verse's 60002 view.
        verseRow(page, 2).performClick();
        assertTrue(verseRow(page, 2).isSelected());
        assertEquals("INSELECT", ActionBarManager.actionBar.getChildAt(0).getTag());
        assertEquals(View.VISIBLE, page.findViewById(60002).getVisibility());

        // highlight the selection with the second palette colour
        barButton(R.id.ab_ll_fill).performClick();
        AlertDialog palette = latestDialog();
        // l01 is the palette's second colour, verseColors[1]. Picking it closes the dialog and
        // stores the colour for the selected verse.
        palette.findViewById(R.id.l01).performClick();
        assertFalse(palette.isShowing());
        int colour = AppPrefs.verseColors[1];
        assertEquals(colour, main.userStore.getVerseColors(bible, 1001, 3)[2]);

        // a note on the verse
        page.findViewById(80002).performClick();
        AlertDialog note = latestDialog();
        ((EditText) note.findViewById(R.id.noteText)).setText("light first");
        note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog closes only after the looper runs, so the test waits for it.
        TestApp.await(() -> !note.isShowing());
        assertEquals("light first", main.userStore.getNote(bible, 1001, 2));
        assertEquals(View.VISIBLE, page.findViewById(100002).getVisibility());

        // its bookmark
        page.findViewById(90002).performClick();
        assertTrue(main.userStore.isBookmarked(bible, 1001, 2));

        // back clears the selection and leaves the chapter open
        back(m);
        assertFalse(verseRow(page, 2).isSelected());
        assertEquals(0, ActionBarManager.getSelectCount());
        assertEquals("INBIBLE", ActionBarManager.actionBar.getChildAt(0).getTag());
        assertEquals(3, main.viewMode);

        View again = reopenGenesis1(m, page);
        LinearLayout quote = again.findViewById(100002);
        assertEquals(View.VISIBLE, quote.getVisibility());
        // The note text sits in the first view of the quote's second child.
        assertEquals("light first", ((TextView) ((LinearLayout) quote.getChildAt(1)).getChildAt(0)).getText().toString());
        // On the rebuilt page, only the bookmarked verse shows its first child.
        assertEquals(View.VISIBLE, verseRow(again, 2).getChildAt(0).getVisibility());
        assertEquals(View.GONE, verseRow(again, 1).getChildAt(0).getVisibility());
        // the colour button shows the verse's colour instead of the palette icon
        LinearLayout colourButton = (LinearLayout) ((LinearLayout) again.findViewById(70002)).getChildAt(0);
        assertEquals(View.GONE, colourButton.getChildAt(0).getVisibility());
    }

    @Test
    public void copyAndShareCarryVersesReferenceAndSource() {
        main m = ChapterReadingTest.openBible();
        View page = ChapterReadingTest.openChapter(0, 0, 0);
        verseRow(page, 2).performClick();
        // Verses 3 and 4 are both selected, so the copy joins them with line breaks, adds the
        // reference "1:3,4" and then the app's share line.
        verseRow(page, 3).performClick();
        barButton(R.id.ab_ll_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("And God said, Let there be light: and there was light.\n"
                + "And God, looking on the light, saw that it was good: and God made a division between the light and the dark,\n"
                + "\nGenesis - 1:3,4\n\n"
                + "shared from Basic English Bible Lite, https://play.google.com/store/apps/details?id=com.raldanex.pearbible.bbe.lite",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Verse copied to clipboard", ShadowToast.getTextOfLatestToast());

        // Share hands the verse picture on with a read grant, from any context.
        barButton(R.id.ab_ll_share).performClick();
        // Share opens a chooser. EXTRA_INTENT holds the send intent, whose stream URI carries a
        // read grant for the receiving app. NEW_TASK on the chooser lets it start from a context
        // that is not an activity.
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNotEquals(0, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertNotEquals(0, chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void clearingHighlightRemovesItFromStoreAndRow() {
        main m = ChapterReadingTest.openBible();
        View page = ChapterReadingTest.openChapter(0, 0, 0);
        long bible = main.currentBook.id;
        // colour verses 1 and 2 from their own colour buttons
        verseRow(page, 0).performClick();
        page.findViewById(70000).performClick();
        latestDialog().findViewById(R.id.l00).performClick();
        verseRow(page, 1).performClick();
        page.findViewById(70001).performClick();
        latestDialog().findViewById(R.id.l03).performClick();
        // Verse 1 keeps verseColors[0] although it was still selected, so a verse's own button
        // colours only that verse.
        assertEquals(AppPrefs.verseColors[3], main.userStore.getVerseColors(bible, 1001, 2)[1]);

        // "no colour" clears verse 2 only
        page.findViewById(70001).performClick();
        // Clears only verse 2, even with both verses selected.
        latestDialog().findViewById(R.id.noColorBtn).performClick();
        int[] colours = main.userStore.getVerseColors(bible, 1001, 2);
        assertEquals(AppPrefs.verseColors[0], colours[0]);
        assertEquals(0, colours[1]);
        LinearLayout colourButton = (LinearLayout) ((LinearLayout) page.findViewById(70001)).getChildAt(0);
        assertEquals(View.VISIBLE, colourButton.getChildAt(0).getVisibility());

        // cleared through the action bar for every selected verse
        barButton(R.id.ab_ll_fill).performClick();
        latestDialog().findViewById(R.id.noColorBtn).performClick();
        assertEquals(0, main.userStore.getVerseColors(bible, 1001, 2)[0]);

        // Clears the selection; reopenGenesis1 then leaves the chapter with its own back.
        back(m);
        View again = reopenGenesis1(m, page);
        colourButton = (LinearLayout) ((LinearLayout) again.findViewById(70000)).getChildAt(0);
        // The rebuilt page shows verse 1's palette icon again, so the clear reached the store.
        assertEquals(View.VISIBLE, colourButton.getChildAt(0).getVisibility());
    }
}
