/*
 * Drives backup, restore and migration end to end: a test opens the backup screen from main's
 * drawer, makes or picks .bk files in the shared folder and confirms dialogs. It then starts main
 * again as a new process would, through relaunch, and reads the restored data back through
 * main.userStore. A restore ends the process with System.exit, so restoreExit catches that exit
 * under a temporary security manager and reports its status. Static state on main and
 * BackupRestoreActivity outlives a simulated process in the one JVM, which is why relaunch clears
 * it before the splash screen runs again. Legacy user data is built with writeLegacy and checked
 * with assertLegacyData.
 */
package com.raldanex.pearbible.basicenglish.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import androidx.test.platform.app.InstrumentationRegistry;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 15: backup and restore, automatic backups and the old-data migration. */
@RunWith(RobolectricTestRunner.class)
public class BackupJobTest {

    /** Opens the backup screen from the drawer; main goes to the background, which closes its stores. */
    static BackupRestoreActivity openBackups(main m) {
        // The drawer row is found by its label, not a fixed position, because the number of rows
        // changes once a chapter is open.
        int row = Arrays.asList(DrawerMenu.drawerItems).indexOf(DrawerMenu.backupRestoreLabel);
        ((ListView) m.findViewById(R.id.drawerList)).performItemClick(null, row, row);
        // Pausing and stopping main by hand lets it close its stores before the backup screen
        // touches the files; the intent main started is then used to build the real
        // BackupRestoreActivity.
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(m);
        in.callActivityOnStop(m);
        Intent next = shadowOf(m).getNextStartedActivity();
        return Robolectric.buildActivity(BackupRestoreActivity.class, next).setup().get();
    }

    static List<String> names(ListView files) {
        List<String> names = new ArrayList<>();
        // Each adapter item is a File; only its name is kept, in adapter order, so callers can
        // find a row by name and compare the order shown.
        for (int i = 0; i < files.getAdapter().getCount(); i++) names.add(((File) files.getAdapter().getItem(i)).getName());
        return names;
    }

    /** Chooses a backup, taps the button and confirms. */
    static void confirm(BackupRestoreActivity b, String name, int button) {
        ListView files = b.findViewById(R.id.restoreList);
        // The row has to be selected before the button is pressed, since the button acts on the
        // chosen backup and then asks for confirmation in a dialog whose positive button is
        // pressed last.
        int row = names(files).indexOf(name);
        files.performItemClick(null, row, row);
        b.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Confirms a restore and returns how the process ended ("exit 2"), or null if it goes on. The
     * listener ends with System.exit after the restore and the restart alarm; a security manager
     * turns that exit into an exception here, so the JVM lives on.
     */
    static String restoreExit(BackupRestoreActivity b, String name) {
        // The old manager is saved so the finally block can put it back however the restore ends.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // checkPermission allows everything, so installing and removing this manager and all
            // other work still run; only checkExit throws, carrying the status, so System.exit(2)
            // becomes the message "exit 2".
            @Override public void checkPermission(java.security.Permission p) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            confirm(b, name, R.id.restore);
            // Running the main looper's posted work means an exit scheduled there is caught too;
            // if that work finishes without an exit, the process did not end and null is returned.
            shadowOf(Looper.getMainLooper()).idle();
            return null;
        } catch (SecurityException e) {
            return e.getMessage();
        } finally {
            System.setSecurityManager(old);
        }
    }

    static void restore(BackupRestoreActivity b, String name) {
        // A completed restore ends with status 2; null from a failed restore also fails this
        // assertion.
        assertEquals("exit 2", restoreExit(b, name));
    }

    /** A new process started as the launcher does, on the files the old one left. */
    static main relaunch() {
        // Closing the store and clearing splashDone, isRunning and fromMain does what a real
        // process restart would do to this static state; otherwise the splash would see the flags
        // the old run left set.
        main.userStore.close();
        main.splashDone = false;
        main.isRunning = false;
        BackupRestoreActivity.fromMain = false;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // splashDone turns true only after the splash has finished its start-up work, so the test
        // waits for it before building main from the intent the splash started.
        assertTrue(TestApp.await(() -> main.splashDone));
        return Robolectric.buildActivity(main.class, shadowOf(splash.get()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void backUpChangeAndRestore() {
        main m = TabsJobTest.openBible();
        long bible = main.currentBook.id;
        main.userStore.addBookmark(bible, 43003, 15, TabsJobTest.JOHN_3_16);

        BackupRestoreActivity b = openBackups(m);
        ListView files = b.findViewById(R.id.restoreList);
        // The shared folder starts empty here, so there are no backups until the button writes
        // exactly one .bk file.
        assertEquals(0, files.getAdapter().getCount());
        b.findViewById(R.id.backup).performClick();
        assertEquals(1, files.getAdapter().getCount());
        String backup = names(files).get(0);
        assertTrue(backup.endsWith(".bk"));

        // A backup that is gone when it is restored is reported, and the data stays as it is.
        File saved = new File(AppConstants.sharedDir, backup), aside = new File(AppConstants.sharedDir, "aside");
        // Moving the file aside while it is still listed makes the restore find nothing: there is
        // no exit, a failure toast appears and the bookmark stays; the file is then moved back for
        // the real restore.
        assertTrue(saved.renameTo(aside));
        assertNull(restoreExit(b, backup));
        assertEquals(b.getString(R.string.app_restore_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(main.userStore.isBookmarked(bible, 43003, 15));
        assertTrue(aside.renameTo(saved));

        // The data is changed after the backup so the restore can be seen to bring back the
        // removed bookmark and drop the added one.
        main.userStore.removeBookmark(bible, 43003, 15);
        main.userStore.addBookmark(bible, 1001, 0, "At the first");

        // After the restore the screen finishes and an alarm is scheduled for the restart;
        // relaunch then reads the restored store.
        restore(b, backup);
        assertTrue(b.isFinishing());
        AlarmManager alarms = (AlarmManager) b.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        relaunch();
        assertTrue(main.userStore.isBookmarked(bible, 43003, 15));
        assertFalse(main.userStore.isBookmarked(bible, 1001, 0));
    }

    /** A user-data file in the old format: one bookmark, note and colour mark in the bundled Bible. */
    static void writeLegacy(File file) {
        // The three tables share the old row layout of Bible file name, chapter record id, verse
        // number, book, chapter, text and time; note adds as_description and mark adds a colour
        // string.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY, _name_bible TEXT, _id_rec INTEGER, _num INTEGER, parent TEXT, current TEXT, text TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE note (_id INTEGER PRIMARY KEY, _name_bible TEXT, _id_rec INTEGER, _num INTEGER, parent TEXT, current TEXT, text TEXT, time INTEGER, as_description INTEGER)");
        db.execSQL("CREATE TABLE mark (_id INTEGER PRIMARY KEY, _name_bible TEXT, _id_rec INTEGER, _num INTEGER, parent TEXT, current TEXT, text TEXT, time INTEGER, color TEXT)");
        db.execSQL("INSERT INTO bookmark VALUES (1, 'bbe.db', 43003, 16, 'John', '3', 'For God had such love', 1000)");
        db.execSQL("INSERT INTO note VALUES (1, 'bbe.db', 1001, 1, 'Genesis', '1', 'the start', 2000, 0)");
        db.execSQL("INSERT INTO mark VALUES (1, 'bbe.db', 19023, 1, 'Psalms', '23', 'The Lord takes care of me', 3000, '#FF0000')");
        db.close();
    }

    static void assertLegacyData() {
        // The rows from writeLegacy arrive like this: bookmark _num 16 becomes verse index 15 and
        // note _num 1 becomes index 0, while the mark keeps _num 1; bbe.db maps to Bible id 1, and
        // '#FF0000' becomes 0xFFFF0000 with full alpha added.
        assertTrue(main.userStore.isBookmarked(1, 43003, 15));
        assertEquals("the start", main.userStore.getNote(1, 1001, 0));
        assertEquals(0xFFFF0000, main.userStore.getVerseColors(1, 19023, 1)[0]);
    }

    @Test
    public void oldFormatBackupAndOldStoreAreMigrated() throws Exception {
        main m = TabsJobTest.openBible();
        main.userStore.addBookmark(1, 1001, 0, "At the first");
        File old = new File(AppConstants.sharedDir, "old.bk");
        writeLegacy(old);
        File other = new File(AppConstants.sharedDir, "other.bk");
        assertTrue(other.createNewFile());
        // old.bk is made a minute older than other.bk, so the list, newest first, reads other.bk
        // and then old.bk.
        old.setLastModified(System.currentTimeMillis() - 60000);

        BackupRestoreActivity b = openBackups(m);
        ListView files = b.findViewById(R.id.restoreList);
        assertEquals(Arrays.asList("other.bk", "old.bk"), names(files));
        // Deleting goes through the same confirm dialog; after the looper runs, the file is gone
        // and the list has been reloaded.
        confirm(b, "other.bk", R.id.delete);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(other.exists());
        assertEquals(Arrays.asList("old.bk"), names(files));

        // Restoring an old-format file replaces the current data, so the bookmark added at the
        // start of this test is gone after relaunch.
        restore(b, "old.bk");
        relaunch();
        assertLegacyData();
        assertFalse(main.userStore.isBookmarked(1, 1001, 0));

        // An old user's store in the database folder is taken over once at start.
        main.userStore.reset();
        // A file named label in the database folder is what start-up takes over as an old user's
        // store.
        File label = new File(AppConstants.databasePath, "label");
        writeLegacy(label);
        // a mark without a colour, read first, is left out and the rest still comes over
        SQLiteDatabase db = SQLiteDatabase.openDatabase(label.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // With _id 0 this colourless mark is read before the coloured one; it is skipped, its
        // verse keeps colour 0, and the other rows still arrive.
        db.execSQL("INSERT INTO mark VALUES (0, 'bbe.db', 1001, 1, 'Genesis', '1', 'At the first', 3000, NULL)");
        db.close();
        relaunch();
        assertLegacyData();
        assertEquals(0, main.userStore.getVerseColors(1, 1001, 1)[0]);
        // After the takeover the old file is deleted and a copy, checked here to be non-empty, is
        // left as v1_backupfile.bk1 in the data folder.
        assertFalse(label.exists());
        assertTrue(new File(AppConstants.dataDir, "v1_backupfile.bk1").length() > 0);
    }

    @Test
    public void regularBackupsKeepTheNewestAndComeEvery72Hours() throws Exception {
        main m = TabsJobTest.openBible();
        main.userStore.addBookmark(1, 43003, 15, TabsJobTest.JOHN_3_16);
        long now = System.currentTimeMillis();
        // Four automatic backups aged one to four hours, plus mine.bk made now; lastBackup is set
        // 73 hours back, past the 72-hour interval, so the next start has to make a backup.
        for (int i = 1; i <= 4; i++) {
            File f = new File(AppConstants.sharedDir, "regular_" + i + ".bk");
            assertTrue(f.createNewFile());
            f.setLastModified(now - i * 3600000L);
        }
        assertTrue(new File(AppConstants.sharedDir, "mine.bk").createNewFile());
        AppPrefs.lastBackup = now - 73 * 3600000L;
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // main is paused and stopped so its stores are closed before relaunch.
        in.callActivityOnPause(m);
        in.callActivityOnStop(m);

        m = relaunch();
        List<String> left = new ArrayList<>(Arrays.asList(new File(AppConstants.sharedDir).list()));
        assertTrue(left.containsAll(Arrays.asList("regular_1.bk", "regular_2.bk", "mine.bk")));
        // Four files remain: one new backup plus regular_1, regular_2 and mine.bk, so the two
        // oldest, regular_3 and regular_4, were removed.
        assertEquals(4, left.size());
        assertTrue(AppPrefs.lastBackup >= now);
        // The same start also writes a separate before_start_backup.bk in the data folder.
        assertTrue(new File(AppConstants.dataDir, "before_start_backup.bk").length() > 0);

        in.callActivityOnPause(m);
        in.callActivityOnStop(m);
        // A second start right away is within 72 hours of the new lastBackup, so no further file
        // appears.
        relaunch();
        assertEquals(4, new File(AppConstants.sharedDir).list().length);
    }
}
