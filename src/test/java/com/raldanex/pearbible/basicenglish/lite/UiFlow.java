/*
 * Drives the app's screens as a user would, for several tests. launch follows the real start-up
 * path, SplashActivity first and then main, built from the intent the splash started. start adds
 * TestApp.reset and closes the dialogs that a first launch shows. click, drawer and openGenesis1
 * tap list rows and let the main looper run after each tap.
 */
package com.raldanex.pearbible.basicenglish.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the search, settings and drawer tests. */
final class UiFlow {
    /** Launches SplashActivity as the launcher does, keeping the files left by an earlier run. */
    static ActivityController<main> launch() {
        // Unlike TestApp.reset, these two flags are the only reset here, so files from an earlier
        // run stay and the splash does its start-up work again.
        main.splashDone = false;
        main.isRunning = false;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.await(() -> main.splashDone);
        // Robolectric records started activities instead of running them, so main is built from
        // the splash's intent, with its extras.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        return Robolectric.buildActivity(main.class, next).setup();
    }

    /** A fresh install, started and left on the Bible list. */
    static ActivityController<main> start() {
        TestApp.reset();
        ActivityController<main> c = launch();
        // The first launch offers a download and the update check brings the server's notice;
        // both are closed so the test's own dialogs come next.
        TestApp.await(() -> main.alertRecord.id != 0 && AppPrefs.lastShowedAlertId == main.alertRecord.id);
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        // Clears the record of shown dialogs, so latestDialog returns only what the test itself
        // opens.
        ShadowDialog.reset();
        return c;
    }

    static void click(ListView list, int pos) {
        // Builds a fresh row view from the adapter instead of using a child, so rows that are off
        // screen work too; await(() -> true) then idles the looper once.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
        TestApp.await(() -> true);
    }

    /** Taps the bundled Bible and waits until DbCopyTask has opened it, then opens Genesis 1. */
    static void openGenesis1(main m) {
        click(m.findViewById(R.id.bibleView), 0);
        TestApp.await(() -> !main.transferInProgress && main.viewMode == 0);
        ListView headlines = m.findViewById(R.id.headlineView);
        // Row 0 at each of the three headline levels leads to Genesis 1.
        for (int level = 0; level < 3; level++) click(headlines, 0);
    }

    /** Taps the drawer row with this label. */
    static void drawer(main m, int label) {
        ListView list = m.findViewById(R.id.drawerList);
        String name = m.getString(label);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(list.getAdapter().getItem(i))) { click(list, i); return; }
        throw new AssertionError("no drawer row " + name);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
