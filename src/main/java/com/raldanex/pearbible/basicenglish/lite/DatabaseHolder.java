package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

// Supports database file manipulations (copy resource file to the Android internal storage + open and close it).
public class DatabaseHolder {
    private DatabaseFileCopier dbFileManager = new DatabaseFileCopier(); // Filecopier
    private SQLiteDatabase  database = null;
    /**
     * With version 0, the copy happens only when the file is missing, since any stored version of
     * 0 or more counts as current.
     */
    private int             dbVersion = 0;
    /**
     * Serves as both the raw resource name and the file name.
     */
    private String          dbName = new String("img_v2");     // loaded DB name
    private String          dbPath = "";          // loaded DB path

    // Close database.
    public void close(){
        database = dbFileManager.closeDatabase(database);
    }

    // Copy database
    public void copyDatabase(Context activeContext) {
        // Must end with a slash, because the open step joins path and name directly.
        dbPath = new String("/data/data/" + activeContext.getPackageName() + "/databases/");
        dbFileManager.copyDatabaseIfNeeded(activeContext, dbName, dbPath, dbName, dbVersion);
    }

    // Is database actually opened.
    public boolean isOpen() {
        return dbFileManager.isDatabaseOpen(database);
    }

    // Open database
    public boolean open() {
        // False here means "already open", not a failure.
        if (isOpen()) return false; // Database already opened

        // Needs copyDatabase to have set dbPath first.
        database = dbFileManager.openDatabase(database, dbPath, dbName);

        return database != null;
    }
}
