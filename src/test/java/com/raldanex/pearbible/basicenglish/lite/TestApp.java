/*
 * Helpers that put the app in a fresh-install state and wait for its work to settle, for the
 * Robolectric tests. reset must run before a launch: it first waits for background tasks, then
 * wipes the data directory, points AppConstants at the shared local server, registers free disk
 * space and clears the static fields that main, AppPrefs, AdManager and ActionBarManager keep
 * between tests. start builds on reset and hands the launch to UiFlow. Tests wait in two ways:
 * await drains the main looper while polling a condition, and awaitBackground watches the
 * AsyncTask pool.
 */
package com.raldanex.pearbible.basicenglish.lite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.File;
import com.raldanex.pearbible.stubs.LocalServer;

/** Starts the app as the launcher does and waits for its background work. */
final class TestApp {
    /**
     * The app's private data directory; reset deletes everything under it, so no database or
     * preference file from an earlier test survives.
     */
    static final File APP_DIR = new File("/data/data/com.raldanex.pearbible.bbe.lite");
    /**
     * Created on the first call to server() and never stopped or replaced, so every test in the
     * JVM reuses one instance and one base URL.
     */
    static LocalServer server;

    /** The local replacement of the app's servers, started once and shared by all tests. */
    static LocalServer server() {
        try {
            if (server == null) server = new LocalServer(0).start();
        } catch (java.io.IOException e) {
            // A failed start becomes an unchecked exception, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Runs the main looper until the condition holds or the time is up. */
    static boolean await(java.util.function.BooleanSupplier done) {
        // The 20-second deadline ends in false rather than an exception, so a caller that ignores
        // the result simply goes on. await(() -> true) idles the looper once and returns at once.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs everything already posted to the main looper, including results that background
            // threads posted back, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    /**
     * Depth-first delete. listFiles gives null for a plain file or a missing path, which ends the
     * recursion. A failed delete is ignored.
     */
    static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }

    /** Waits until no AsyncTask runs or waits in the background. */
    static void awaitBackground() {
        // The cast holds because Android's AsyncTask builds this executor as a ThreadPoolExecutor.
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        // A task just handed to the pool counts as active only once its thread runs it, so the pool
        // must look idle for 100 ms in a row.
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            // An active or queued task resets the count to zero; five idle samples 20 ms apart end
            // the wait. After 20 s it gives up without telling the caller.
            quiet = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() ? 0 : quiet + 1;
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
    }

    /**
     * A server on 127.0.0.1 for four requests, each answered with a body that stops after its first
     * bytes, as a dropped connection does; returns its base URL.
     */
    static String droppingServer() throws java.io.IOException {
        // Backlog 4, bound to loopback only; port 0 lets the OS pick a free port, and the returned
        // URL reads it back.
        java.net.ServerSocket socket = new java.net.ServerSocket(0, 4, java.net.InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            try (java.net.ServerSocket s = socket) {
                // The four connections are served one after another. Closing each client socket
                // right after the write is what cuts the body short. After the fourth, the server
                // socket closes and later connections are refused.
                for (int i = 0; i < 4; i++) try (java.net.Socket c = s.accept()) {
                    java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(c.getInputStream()));
                    // Reads and drops the request headers up to the blank line, so the whole
                    // request has arrived before the reply starts.
                    for (String l = in.readLine(); l != null && !l.isEmpty(); l = in.readLine()) { }
                    // The chunk header announces 1000 hex, i.e. 4096 bytes, but only the six bytes
                    // of "<main>" follow before the close, so the client reads a truncated body.
                    c.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n"
                            + "Transfer-Encoding: chunked\r\n\r\n1000\r\n<main>").getBytes());
                }
            } catch (java.io.IOException ignored) {
            }
        });
        // As a daemon thread, a server that gets fewer than four requests does not keep the JVM
        // alive.
        t.setDaemon(true);
        t.start();
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    /** A fresh install: no files, no static state left from another test. */
    static void reset() {
        // An earlier test's background tasks would still use the static state set up below.
        awaitBackground();
        deleteTree(APP_DIR);
        // A device creates manifest providers at process start, Robolectric only on first use;
        // Picasso's provider must exist before the app's first Picasso.get().
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.raldanex.pearbible.bbe.lite.com.squareup.picasso").close();
        // Requests for the app's servers go to the shared local server from now on.
        AppConstants.useServer(server().baseUrl());
        // A device with its shared storage mounted, so backups go under the app's external files dir.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Robolectric reports no free space unless told; copying a Bible needs 12 MB.
        org.robolectric.shadows.ShadowStatFs.registerStats(AppConstants.databasePath, 100000, 50000, 50000);
        // The same space for the storage path StorageUtil picks, since checks may look at either
        // path.
        org.robolectric.shadows.ShadowStatFs.registerStats(StorageUtil.getStoragePath(org.robolectric.RuntimeEnvironment.getApplication()), 100000, 50000, 50000);
        // Static fields outlive an activity and, here, a test; these values make the next launch
        // behave as a new process that has not shown the splash or opened a Bible.
        main.splashDone = false;
        main.isRunning = false;
        AdManager.bannerAd = null;
        main.viewMode = -1;
        main.currentBook = null;
        main.database = null;
        AppPrefs.curDbName = "";
        AppPrefs.recUid = -1;
        ActionBarManager.resetSelectCount(); // no verse selected
    }

    /** Launches SplashActivity and returns the main screen it opens. */
    static main start() {
        // Because reset runs first, every test that uses start begins from a fresh install; get()
        // returns the built activity.
        reset();
        return UiFlow.launch().get();
    }

    /** Taps a row of the Bible list, as a user picks a Bible, and waits until it is open. */
    static void openBible(main activity, int row) {
        android.widget.ListView list = activity.findViewById(R.id.bibleView);
        // getChildAt(row) matches the adapter position only while the list is scrolled to its top;
        // row doubles as the item id.
        list.performItemClick(list.getChildAt(row), row, row);
        // The result is ignored; on timeout the caller just continues.
        await(() -> main.currentBook != null && main.viewMode == 0 && !main.transferInProgress);
    }
}
