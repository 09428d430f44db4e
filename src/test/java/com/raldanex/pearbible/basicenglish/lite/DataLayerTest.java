/*
 * Checks the storage layer without the UI: the Bible catalog copied from raw resources, the
 * replacement of an older catalog file, and saving, loading and one-time migration of settings in
 * AppPrefs. Each test calls TestApp.reset first so that files and preferences from other tests do
 * not carry over.
 */
package com.raldanex.pearbible.basicenglish.lite;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void catalogIsCopiedFromRawAndReadByPosition() {
        TestApp.reset();
        BibleDatabaseCatalog catalog = new BibleDatabaseCatalog();
        catalog.init(context);
        catalog.ensureOpen();
        main.BibleRecord[] records = catalog.getDatabases();
        catalog.closeDatabase();
        // The catalog lists two Bibles; only the bundled one, first, has a local size, and
        // findByName returns the same record object.
        assertEquals(2, records.length);
        main.BibleRecord bbe = records[0];
        assertEquals("BBE", bbe.code);
        assertEquals("EN", bbe.language);
        assertEquals("The Bible in Basic English", bbe.title);
        assertEquals("bbe.db", bbe.fileName);
        assertEquals(2000, bbe.uid);
        assertEquals(3, bbe.partCount);
        assertTrue(bbe.localSize > 0);
        assertEquals(0, records[1].localSize);
        assertSame(records[1], BibleDatabaseCatalog.findByName(records, "kjv.db"));
    }

    @Test
    public void olderCatalogOnDiskIsReplaced() {
        TestApp.reset();
        File dir = new File(TestApp.APP_DIR, "databases");
        dir.mkdirs();
        // A catalog file left at version 2 is written where init looks; init has to replace it,
        // and two records are then read back.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(new File(dir, "databases_v2"), null);
        old.setVersion(2);
        old.close();
        BibleDatabaseCatalog catalog = new BibleDatabaseCatalog();
        catalog.init(context);
        catalog.ensureOpen();
        assertEquals(2, catalog.getDatabases().length);
        catalog.closeDatabase();
    }

    @Test
    public void settingsSurviveSaveAndLoad() {
        TestApp.reset();
        // Clearing PearBiblePrefs_v2 first keeps earlier runs from supplying the values checked
        // below.
        context.getSharedPreferences("PearBiblePrefs_v2", 0).edit().clear().commit();
        AppPrefs.load(context);
        AppPrefs.fontSize = 31;
        AppPrefs.background = "night_01";
        AppPrefs.curDbName = "bbe.db";
        AppPrefs.recUid = 1003;
        // save is called on an instance although the fields are static; the values are then
        // changed in memory, so only load can bring them back.
        new AppPrefs().save();
        AppPrefs.fontSize = 10;
        AppPrefs.background = "";
        AppPrefs.load(context);
        assertEquals(31, AppPrefs.fontSize);
        assertEquals("night_01", AppPrefs.background);
        assertEquals("bbe.db", AppPrefs.curDbName);
        assertEquals(1003, AppPrefs.recUid);
    }

    @Test
    public void legacySettingsAreMigratedOnce() {
        TestApp.reset();
        context.getSharedPreferences("PearBiblePrefs_v2", 0).edit().clear().commit();
        // Old keys under PearBiblePrefs are migrated: prefsScrollID 5 arrives as lastVerseIndex 4,
        // one lower, while font size and Bible name carry over as they are.
        context.getSharedPreferences("PearBiblePrefs", 0).edit().putLong("prefsLaunchCounterForever", 5)
                .putInt("prefsScrollID", 5).putLong("prefsFontSize", 30).putString("prefsCurDBName", "bbe.db").commit();
        AppPrefs.load(context);
        assertEquals(4, AppPrefs.lastVerseIndex);
        assertEquals(30, AppPrefs.fontSize);
        assertEquals("bbe.db", AppPrefs.curDbName);
        // The old file is emptied after the move, so a later load finds nothing left to migrate.
        assertTrue(context.getSharedPreferences("PearBiblePrefs", 0).getAll().isEmpty());
    }
}
