/*
 * Checks the main screen's Bible list: tapping the bundled row copies it from its parts and opens
 * its headlines, tapping a remote row downloads it, a tap during a transfer asks to cancel, and a
 * long press removes a stored Bible. Each test starts the app through open and waits for
 * main.transferInProgress to clear before it asserts. Network cases point the app at local
 * servers: a closed port, a server whose answer breaks off, and one that stalls until the test
 * lets it go. Row state is read both from the live ListView and from fresh views that the adapter
 * builds.
 */
package com.raldanex.pearbible.basicenglish.lite;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: choose, copy, download and delete a Bible from the main screen's Bible list. */
@RunWith(RobolectricTestRunner.class)
public class BibleListTest {
    /**
     * Set by open and used by row and tap.
     */
    main m;
    ListView list;

    /** Starts the app with room to store Bibles and waits until the check file has been read. */
    void open() {
        // A new CrossPromoRecord has app still null, so the wait below ends only once the check
        // task has filled it in.
        main.crossPromoRecord = new main.CrossPromoRecord();
        m = TestApp.start();
        list = m.findViewById(R.id.bibleView);
        // UpdateCheckTask resets restrictedUrl from the check file; let it finish first.
        assertTrue(TestApp.await(() -> main.crossPromoRecord.app != null));
    }

    File db(String name) {
        return new File(AppConstants.dataDir, name);
    }

    View row(int i) {
        // A fresh view from the adapter shows the record's current state even when the list has
        // not been laid out again.
        return list.getAdapter().getView(i, null, list);
    }

    void tap(int i) {
        // The click passes the child view on screen, so the list must already have a child at that
        // index.
        list.performItemClick(list.getChildAt(i), i, i);
    }

    @Test
    public void tapBundledBibleCopiesItAndOpensItsHeadlines() {
        open();
        main.BibleRecord bbe = main.visibleBibleRecords[0];
        assertEquals("bbe.db", bbe.fileName);
        // The row is redrawn on each progress step; record what it shows.
        List<Integer> shown = new ArrayList<>();
        // The observer runs on every data change; it records bbe.progress only while the row's bar
        // is visible, so changes after the bar is hidden are not counted.
        main.bibleAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (row(0).findViewById(R.id.progressBar).getVisibility() == View.VISIBLE) shown.add(bbe.progress);
            }
        });
        tap(0);
        assertTrue(TestApp.await(() -> !main.transferInProgress));

        assertEquals(bbe.localSize, db("bbe.db").length());
        assertEquals("bbe.db", FontUtils.readNameStamp());
        assertEquals("bbe.db", AppPrefs.curDbName);
        // The bundled Bible has three parts, giving one step per part: 0 at the start, then 1/3 →
        // 33, 2/3 → 67, then 100.
        assertEquals(Arrays.asList(0, 33, 67, 100), shown);
        assertFalse(bbe.isDownloading);
        assertEquals(View.GONE, row(0).findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, main.headlineListView.getVisibility());
        assertEquals(View.GONE, main.bibleListView.getVisibility());
        assertEquals(2, main.headlineAdapter.getCount()); // the two testaments
    }

    @Test
    public void firstLaunchCopyHoldsOffRowTapsUntilDone() {
        open();
        // The copy waits until the row has been tapped.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        AlertDialog offer = null;
        // The first-launch offer is found among all shown dialogs by its downloadBookText view and
        // then accepted.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.findViewById(R.id.downloadBookText) != null) offer = (AlertDialog) d;
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> true);
        main.BibleRecord bbe = main.visibleBibleRecords[0];
        assertTrue(bbe.isDownloading);
        tap(0);
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // A tap on a busy row shows the cancel prompt; dismissing it, rather than confirming,
        // leaves the copy to run once the executor is released.
        assertEquals(m.getString(R.string.app_message_downloadcancel), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.dismiss();
        background.runAll();
        assertTrue(TestApp.await(() -> !main.transferInProgress));
        assertEquals(bbe.localSize, db("bbe.db").length());
        assertEquals("bbe.db", AppPrefs.curDbName);
    }

    @Test
    public void downloadWithServerDownOrCutOffShowsErrorAndLeavesRow() throws Exception {
        open();
        int closed;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so the first round fails to connect and the second fails partway through the answer.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        // first no server, then one whose answer breaks off
        for (String server : new String[] { "http://127.0.0.1:" + closed, TestApp.droppingServer() }) {
            // The toast is reset each round so the error checked below comes from this round.
            ShadowToast.reset();
            AppConstants.useServer(server);
            tap(1);
            assertTrue(TestApp.await(() -> !main.transferInProgress));

            assertEquals(m.getString(R.string.app_message_download_error), ShadowToast.getTextOfLatestToast());
            main.BibleRecord kjv = main.visibleBibleRecords[1];
            assertEquals("kjv.db", kjv.fileName);
            // After a failed download the row returns to idle: no flag, progress 0, bar hidden, no
            // partial kjv.db, and the screen stays on the Bible list.
            assertFalse(kjv.isDownloading);
            assertEquals(0, kjv.progress);
            assertEquals(View.GONE, row(1).findViewById(R.id.progressBar).getVisibility());
            assertFalse(db("kjv.db").exists());
            assertEquals(-1, main.viewMode);
            assertEquals(View.VISIBLE, main.bibleListView.getVisibility());
        }
    }

    @Test
    public void tapDuringDownloadOffersCancelAndCancelStopsIt() throws Exception {
        open();
        CountDownLatch cancelled = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", ex -> {
            // The answer claims 1 << 20 = 1048576 bytes but sends only 4096, then waits on the
            // latch for up to 20 seconds, so the download is held partway through.
            ex.sendResponseHeaders(200, 1 << 20);
            OutputStream out = ex.getResponseBody();
            try {
                out.write(new byte[4096]);
                out.flush();
                cancelled.await(20, TimeUnit.SECONDS);
                out.write(new byte[4096]);
                out.flush();
            } catch (Exception ignored) {
            }
        });
        slow.start();
        try {
            // filesUrl is set directly to this server so that row 1 downloads from it.
            AppConstants.filesUrl = "http://127.0.0.1:" + slow.getAddress().getPort() + "/";
            tap(1);
            assertTrue(main.visibleBibleRecords[1].isDownloading);
            tap(1);
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt instanceof androidx.appcompat.app.AlertDialog);
            ((androidx.appcompat.app.AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(TestApp.await(() -> main.cancelTransfer));
            cancelled.countDown();
            assertTrue(TestApp.await(() -> !main.transferInProgress));
        } finally {
            slow.stop(0);
        }
        // Once the transfer ends the flag is cleared again and no kjv.db is left behind.
        assertFalse(main.cancelTransfer);
        assertFalse(db("kjv.db").exists());
        assertFalse(main.visibleBibleRecords[1].isDownloading);
        assertEquals(-1, main.viewMode);
    }

    @Test
    public void removeDownloadedBibleDeletesFileAndDataAndRefreshesList() {
        open();
        tap(1);
        assertTrue(main.visibleBibleRecords[1].isDownloading);
        assertTrue(TestApp.await(() -> !main.transferInProgress));
        // The test server's kjv.db is 28672 bytes, and the finished download opens that Bible's
        // headlines.
        assertEquals(28672, db("kjv.db").length());
        assertEquals("kjv.db", main.currentBook.fileName);
        assertEquals(View.VISIBLE, main.headlineListView.getVisibility());
        long kjvId = main.currentBook.id;
        // A quick bookmark (verse -1, no text) ties user data to this Bible's id, so the removal
        // can be shown to delete it.
        main.userStore.addBookmark(kjvId, main.headlineRecords[0].id, -1, null);
        assertNotEquals(-1, main.userStore.getQuickBookmark(kjvId));

        // Back to the Bible list: the stored kjv now sorts first.
        while (main.viewMode != -1) m.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("kjv.db", main.visibleBibleRecords[0].fileName);

        // The long press opens a menu whose first item asks for confirmation; ticking the checkbox
        // before confirming also removes the Bible's user data, which is why the quick bookmark
        // reads -1 afterwards.
        list.getChildAt(0).performLongClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(null, 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) confirm.findViewById(R.id.checkbox)).setChecked(true);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The file disappears asynchronously, so the test waits for that before it checks.
        TestApp.await(() -> !db("kjv.db").exists());

        assertFalse(db("kjv.db").exists());
        assertEquals("bbe.db", main.visibleBibleRecords[0].fileName);
        // The first row's label is taken from the current records, so after the removal it shows
        // bbe's title again.
        assertEquals(main.visibleBibleRecords[0].title, ((TextView) row(0).findViewById(R.id.label)).getText().toString());
        assertEquals(-1, main.userStore.getQuickBookmark(kjvId));
    }
}
