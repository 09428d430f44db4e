/*
 * Checks the navigation drawer and the screens it reaches: each row's target activity or chooser,
 * the About and Remove ads screens, the rate dialog, the bug report mail, and leaving the app with
 * Back. UiFlow starts main and taps drawer rows by label, and started turns the next started
 * intent into a short string to compare. Reading rows appear only once a chapter is open, so they
 * are checked after UiFlow.openGenesis1.
 */
package com.raldanex.pearbible.basicenglish.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    main m;

    /** Taps the drawer row; returns the started activity's simple name, its tab, or a chooser's intent. */
    String started(int label) {
        // The intent is taken from main's shadow, so each call uses up the activity that this tap
        // started.
        UiFlow.drawer(m, label);
        Intent i = shadowOf(m).getNextStartedActivity();
        // A chooser has no component; it is reported as its own action plus the wrapped intent's
        // action, such as ACTION_CHOOSER with ACTION_SEND for Share.
        if (i.getComponent() == null) return i.getAction() + " " + ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getAction();
        // The regex keeps only the simple class name, and an int extra named tab is added after
        // it, so the highlights row gives "TabsActivity 0".
        return i.getComponent().getClassName().replaceAll(".*\\.", "") + (i.hasExtra("tab") ? " " + i.getIntExtra("tab", -1) : "");
    }

    static String[] rows(ListView drawer) {
        String[] names = new String[drawer.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) names[i] = (String) drawer.getAdapter().getItem(i);
        return names;
    }

    @Test
    public void drawerRowsReachTheirScreens() {
        m = UiFlow.start().get();
        ListView drawer = m.findViewById(R.id.drawerList);
        // Before a Bible is opened the drawer has these six rows, in this order.
        assertArrayEquals(new String[] {"Remove ads", "Share", "Settings", "Backup and restore", "About", "Exit"}, rows(drawer));

        assertEquals("PrefsActivity", started(R.string.app_item_prefs));
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND, started(R.string.app_item_share));
        assertEquals("BackupRestoreActivity", started(R.string.app_backup_restore));
        UiFlow.drawer(m, R.string.app_item_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertEquals("Basic English Bible Lite", ((TextView) about.findViewById(R.id.about_name)).getText().toString());
        assertEquals("9.3", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        // About offers removing ads and the bug report screen.
        about.findViewById(R.id.about_removeads).performClick();
        assertTrue(UiFlow.latestDialog().isShowing());
        assertNotNull(UiFlow.latestDialog().findViewById(R.id.radioGroupBuy));
        UiFlow.latestDialog().dismiss();
        about.findViewById(R.id.about_contactus).performClick();
        assertEquals(BugReportActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.about_close).performClick();
        assertTrue(about.isFinishing());

        // Remove ads: each option shows its own details; buying ends unpaid, ads stay on.
        UiFlow.drawer(m, R.string.app_item_disable_ads);
        androidx.appcompat.app.AlertDialog buy = (androidx.appcompat.app.AlertDialog) UiFlow.latestDialog();
        RadioButton year = buy.findViewById(R.id.disable_year);
        assertTrue(year.getText().toString().startsWith("1 year - "));
        // Each option shows its own details and hides the others': year shows its unsubscribe note
        // and hides the forever add-on, and month shows its add-on and hides the year note.
        year.performClick();
        assertEquals(View.VISIBLE, buy.findViewById(R.id.disable_year_unsubscribe).getVisibility());
        assertEquals(View.GONE, buy.findViewById(R.id.disable_forever_addon).getVisibility());
        buy.findViewById(R.id.disable_month).performClick();
        assertEquals(View.VISIBLE, buy.findViewById(R.id.disable_month_addon).getVisibility());
        assertEquals(View.GONE, buy.findViewById(R.id.disable_year_unsubscribe).getVisibility());
        // Confirming the purchase leaves ads enabled and lastPurchaseState false in this test.
        buy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> true);
        assertTrue(AdManager.isAdsEnabled());
        assertFalse(AppPrefs.lastPurchaseState);

        // The header opens the rate dialog; rating opens the store and is recorded.
        m.findViewById(R.id.drawer_header_ll).performClick();
        AlertDialog rate = (AlertDialog) UiFlow.latestDialog();
        // Pressing rate records the click in AppPrefs and starts a store link that ends with the
        // app's package id.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> true);
        assertTrue(AppPrefs.rateusSuccessfulClick);
        assertTrue(shadowOf(m).getNextStartedActivity().getDataString().endsWith("id=com.raldanex.pearbible.bbe.lite"));

        // The pager adds the reading rows.
        UiFlow.openGenesis1(m);
        // With a chapter open the drawer grows to twelve rows, and the three reading rows open
        // TabsActivity on tabs 0, 1 and 2.
        assertEquals(12, drawer.getAdapter().getCount());
        assertEquals("TabsActivity 0", started(R.string.app_item_highlights));
        assertEquals("TabsActivity 1", started(R.string.app_item_bookmarks));
        assertEquals("TabsActivity 2", started(R.string.app_item_notes));
        UiFlow.drawer(m, R.string.app_statistics);
        assertEquals("Reading statistics", shadowOf((AlertDialog) UiFlow.latestDialog()).getTitle().toString());
        UiFlow.drawer(m, R.string.app_item_exit);
        assertTrue(m.isFinishing());
    }

    @Test
    public void bugReportSendsNameAndTextByEmail() {
        BugReportActivity report = Robolectric.buildActivity(BugReportActivity.class).setup().get();
        ((TextView) report.findViewById(R.id.nameText)).setText("Ann");
        ((TextView) report.findViewById(R.id.bugText)).setText("Verse 3 is cut");
        // Send wraps a message/rfc822 ACTION_SEND mail in a chooser; the subject is a fixed prefix
        // plus the name field, and the body is the report text.
        report.findViewById(R.id.send).performClick();
        Intent chooser = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Choose an email app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"bugs@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Basic English Bible Lite support ticket from Ann", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Verse 3 is cut", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Empty fields go out as they are.
        ((TextView) report.findViewById(R.id.nameText)).setText("");
        ((TextView) report.findViewById(R.id.bugText)).setText("");
        // Empty fields are not checked, so the subject ends with the bare prefix and the body is
        // empty.
        report.findViewById(R.id.send).performClick();
        mail = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Basic English Bible Lite support ticket from ", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    static void back(main m) {
        // This passes a real ACTION_DOWN event for the Back key, unlike the null event used in
        // BibleListTest.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceOnBibleListExits() throws Exception {
        // A fresh process has seen no back press yet.
        java.lang.reflect.Field pressed = main.class.getDeclaredField("backPressedBefore");
        pressed.setAccessible(true);
        pressed.setLong(null, 0);
        m = UiFlow.start().get();
        UiFlow.openGenesis1(m);
        // Inside the Bible, back climbs a level at a time.
        back(m);
        // From the chapter one Back reaches viewMode 2, and three more reach the Bible list at -1
        // with no toast.
        assertEquals(2, main.viewMode);
        back(m);
        back(m);
        back(m);
        assertEquals(-1, main.viewMode);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());

        // On the list the first Back only shows the prompt toast, and the second one finishes
        // main.
        back(m);
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        back(m);
        assertTrue(m.isFinishing());
    }
}
