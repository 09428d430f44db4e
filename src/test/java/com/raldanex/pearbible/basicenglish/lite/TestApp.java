package com.raldanex.pearbible.basicenglish.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.raldanex.pearbible.stubs.LocalServer;

/** Starts the app as the launcher does and waits for its background work. */
final class TestApp {
    static final File APP_DIR = new File("/data/data/com.raldanex.pearbible.bbe.lite");
    static LocalServer server;

    /** The local replacement of the app's servers, started once and shared by all tests. */
    static LocalServer server() {
        try {
            if (server == null) server = new LocalServer(0).start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Runs the main looper until the condition holds or the time is up. */
    static boolean await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }

    /** A fresh install: no files, no static state left from another test. */
    static void reset() {
        // An earlier test's background tasks would still use the static state set up below.
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
        deleteTree(APP_DIR);
        AppConstants.useServer(server().baseUrl());
        main.splashDone = false;
        main.isRunning = false;
        main.viewMode = -1;
        main.currentBook = null;
        main.database = null;
        AppPrefs.curDbName = "";
        AppPrefs.recUid = -1;
        ActionBarManager.setupPager(); // no verse selected
        // As on a device: Picasso's provider is started, and the storage has free space.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        org.robolectric.shadows.ShadowStatFs.registerStats(AppConstants.databasePath, 100000, 100000, 100000);
    }

    /** Launches SplashActivity and returns the main screen it opens. */
    static main start() {
        reset();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> main.splashDone);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        return Robolectric.buildActivity(main.class, next).setup().get();
    }
}
