/*
 * Reads the catalog of Bible texts from a bundled SQLite file. init builds the app's databases
 * path and has DatabaseFileCopier copy the file there, using the name and version held in the
 * fields. getDatabases opens the file on first use and turns each row of the databases table into
 * a main.BibleRecord, and findByName picks one record from such an array. init must run first,
 * because opening uses the path it sets. The handle stays in a field until closeDatabase.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class BibleDatabaseCatalog {

    private DatabaseFileCopier dbHelper = new DatabaseFileCopier();

    private SQLiteDatabase database = null;
    private int dbVersion = 3;
    private String dbName = "databases_v2";
    private String dbPath = "";

    public void closeDatabase() {
        database = dbHelper.closeDatabase(database);
    }

    public void init(Context context) {
        // For a package named com.example this gives /data/data/com.example/databases/.
        dbPath = "/data/data/" + context.getPackageName() + "/databases/";

        dbHelper.copyDatabaseIfNeeded(
                context,
                dbName,
                dbPath,
                dbName,
                dbVersion
        );
    }

    /**
     * Returns null when the file can't be opened, the query fails or the table is empty. Otherwise
     * it returns one record per row, ordered by localization and then local_order.
     */
    public main.BibleRecord[] getDatabases() {
        Cursor cursor = null;

        ensureOpen();

        if (database == null)
            return null;

        main.BibleRecord[] databases = null;

        try {
            String query = "SELECT * FROM databases ORDER BY localization, local_order ASC";

            // Both exceptions are swallowed, leaving the cursor null and the result null.
            cursor = database.rawQuery(query, null);
        } catch (SQLiteException ex) {
            ;
        } catch (IllegalStateException ex) {
            ;
        }

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                databases = new main.BibleRecord[cursor.getCount()];

                for (int i = 0; i < cursor.getCount(); i++) {
                    databases[i] = new main.BibleRecord();

                    // Columns are read by position, so the table's column order must match, and
                    // column 4 is never read.
                    databases[i].id = cursor.getLong(0);
                    databases[i].code = cursor.getString(1);
                    databases[i].language = cursor.getString(2);

                    databases[i].title = cursor.getString(3);
                    databases[i].fileName = cursor.getString(5);
                    databases[i].version = cursor.getInt(6);
                    databases[i].uid = cursor.getInt(7);
                    databases[i].subtitle = cursor.getString(8);
                    databases[i].localSize = cursor.getInt(9);

                    // Only a stored 1 sets a flag, and any other value leaves the field as
                    // constructed.
                    if (cursor.getLong(10) == 1)
                        databases[i].downloaded = true;

                    if (cursor.getLong(11) == 1)
                        databases[i].commercial = true;

                    databases[i].extraInfo = cursor.getString(12);
                    if (cursor.getLong(13) == 1)
                        databases[i].isRtl = true;
                    databases[i].partCount = cursor.getInt(14);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return databases;
    }

    /**
     * fileNamePattern is a regular expression that must match the whole fileName, so names
     * containing "(" or "." may not match literally. Returns the first hit, or a new empty record
     * instead of null.
     */
    public static main.BibleRecord findByName(main.BibleRecord[] array, String fileNamePattern)
    {
        main.BibleRecord res = new main.BibleRecord();

        if(array == null)
            return res;

        for(int i = 0; i < array.length; i++)
        {
            if(array[i].fileName.matches(fileNamePattern))
            {
                res = array[i];
                break;
            }
        }

        return res;
    }

    public boolean isOpen() {
        return dbHelper.isDatabaseOpen(database);
    }

    /**
     * Returns true only when this call opened the database and got a handle. An already open
     * database gives false, and so does a failed open.
     */
    public boolean ensureOpen() {
        boolean ret = false;

        if (!isOpen()) {
            ret = true;

            database = dbHelper.openDatabase(database, dbPath, dbName);

            return (database != null);
        }

        return ret;
    }
}
