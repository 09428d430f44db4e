/*
 * Tests the verse-of-the-day widget, with Robolectric's widget manager acting as the home screen.
 * createWidget builds the widget, getViewFor gives its current views, and taps send pending
 * intents that are delivered by idling the main looper. The three tests cover refresh, copy, share
 * and opening the verse with a Bible open; opening each widget's verse into a cold process; and
 * the error shown before any Bible was opened.
 */
package com.raldanex.pearbible.basicenglish.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowEnvironment;

/** Issue 16: the verse-of-the-day widget, hosted by Robolectric's widget manager as a home screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so host and id start fresh each time.
     */
    final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
    int id;

    /** The home screen adds the widget, which sends it APPWIDGET_UPDATE. */
    View addWidget() {
        // Stores the new widget's id, which tap reads; a later call moves id to the newer widget.
        id = host.createWidget(VerseOfDayWidget.class, R.layout.widget);
        return host.getViewFor(id);
    }

    /** Taps a button of the widget; its pending intent goes out and the looper delivers it. */
    View tap(int button) {
        host.getViewFor(id).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The views are fetched again after the update, so callers must use the returned view.
        return host.getViewFor(id);
    }

    static String text(View widget, int view) {
        return ((TextView) widget.findViewById(view)).getText().toString();
    }

    String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void showsRefreshesCopiesSharesAndOpensTheVerse() {
        TabsJobTest.openBible();
        View w = addWidget();
        String label = text(w, R.id.label);
        // A word, a space and chapter:verse; the label is the failure message.
        assertTrue(label, label.matches("\\w+ \\d+:\\d+"));
        assertFalse(text(w, R.id.text).isEmpty());

        // A refresh may land on the same verse, so the loop taps up to five times and stops once
        // the label changes.
        for (int i = 0; i < 5 && label.equals(text(w, R.id.label)); i++) w = tap(R.id.idw_refresh);
        assertNotEquals(label, text(w, R.id.label));
        String verse = text(w, R.id.text);
        label = text(w, R.id.label);

        w = tap(R.id.widget_all);
        Intent open = shadowOf(app).getNextStartedActivity();
        // For a label such as "Genesis 1:3", the text after the first space splits into "1" and
        // "3".
        String[] place = label.substring(label.indexOf(' ') + 1).split(":");
        assertEquals(place[1], open.getStringExtra("RANDOM_VERSE_VERSE_NUM"));
        Robolectric.buildActivity(main.class, open).setup();
        assertEquals(3, main.viewMode);
        long chapter = AppPrefs.recUid;
        // The chapter number is recUid modulo 1000; 1003, for example, gives 3.
        assertEquals(Integer.parseInt(place[0]), chapter % 1000);
        assertEquals(chapter, main.chapterIds[main.pager.getCurrentItem()]);
        assertTrue(main.database.getChapterText(chapter).contains(verse));

        tap(R.id.idw_copy);
        // Whitespace is collapsed, so the line breaks between verse and reference don't count.
        assertEquals(verse + " " + label, clipboard().trim().replaceAll("\\s+", " "));

        tap(R.id.idw_share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).replaceAll("\\s+", " ").contains(verse + " " + label));
    }

    @Test
    public void tapOpensEachWidgetsVerseFromAColdStartAlsoAfterCopy() {
        main m = TabsJobTest.openBible();
        // Pauses main as if the user had left the app.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(m);
        // A second widget is added after this one, and only the second gets the copy tap; the loop
        // then opens both.
        int first = host.createWidget(VerseOfDayWidget.class, R.layout.widget);
        addWidget();
        tap(R.id.idw_copy);
        for (int w : new int[] {first, id}) {
            // Pages built before this start finish first, so none of their late scrolls lands on it.
            for (int i = 0; i < 3; i++) {
                // Three rounds of waiting for the AsyncTask pool and moving the looper clock by 1
                // s let delayed posts run.
                TestApp.awaitBackground();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            }
            String label = text(host.getViewFor(w), R.id.label);
            String[] place = label.substring(label.indexOf(' ') + 1).split(":");
            host.getViewFor(w).findViewById(R.id.widget_all).performClick();
            Intent open = shadowOf(app).getNextStartedActivity();
            // The app is not running: a new process has no loaded data.
            main.splashDone = false;
            main.database = null;
            main cold = Robolectric.buildActivity(main.class, open).create().get();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(cold).getNextStartedActivity()).setup().get();
            assertTrue(TestApp.await(() -> main.splashDone));
            Robolectric.buildActivity(main.class, shadowOf(splash).getNextStartedActivity()).setup();
            assertEquals(3, main.viewMode);
            assertEquals(Integer.parseInt(place[0]), AppPrefs.recUid % 1000);
            // The timeout result is ignored. Verse 3, for example, is checked at index 2.
            TestApp.await(() -> AppPrefs.lastVerseIndex == -1);
            SearchTest.assertScrolledTo(AppPrefs.recUid, Integer.parseInt(place[1]) - 1);
        }
    }

    @Test
    public void beforeAnyBibleWasOpenedShowsTheErrorAndOpensTheBibleList() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Fresh install with no Bible opened, so the widget has no verse to show.
        TestApp.start();
        String error = app.getString(R.string.app_message_widget_error);
        View w = addWidget();
        assertEquals(error, text(w, R.id.text));
        assertEquals("", text(w, R.id.label));
        w = tap(R.id.idw_refresh);
        assertEquals(error, text(w, R.id.text));

        tap(R.id.widget_all);
        main m = Robolectric.buildActivity(main.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // viewMode -1 together with the visible Bible list means the list is what opens.
        assertEquals(-1, main.viewMode);
        assertEquals(View.VISIBLE, m.findViewById(R.id.bibleView).getVisibility());
    }
}
