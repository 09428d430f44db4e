/*
 * Moves bookmarks, notes and colour marks from an older label database into the label_v2 database.
 * isLegacyDatabase probes a file in the shared directory for the three old tables and their
 * columns. migrate opens source and target, runs copyBookmarks, copyNotes and copyMarks in that
 * order, closes both, and may then back up and delete the source. Each copy step maps a row's
 * Bible name to an id through main.visibleBibleRecords and opens that Bible's own database so
 * getParentId can find the parent id. It then inserts the row into the target, one transaction per
 * row. All paths come from AppConstants static fields.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LegacyDbMigrator {
    /**
     * Default source file name, used when migrate gets a null path.
     */
    private static String labelFileName = "label";
    /**
     * Target file name; migrate returns early unless this file already exists in the database
     * directory.
     */
    private static String labelV2FileName = "label_v2";

    /**
     * True only when the file exists in the shared directory, opens read-only, and all three
     * legacy tables answer a query naming every expected column.
     */
    public static boolean isLegacyDatabase(String fileName) {
        // Unlike migrate, this looks in AppConstants.sharedDir.
        String path = AppConstants.sharedDir + "/" + fileName;
        boolean isLegacy = false;
        if (new File(path).exists()) {
            SQLiteDatabase database = null;
            try {
                // An open failure leaves database null, which makes the result false.
                database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            } catch (SQLiteException ignored) {
            }
            // The && chain stops at the first failing probe; for example, a missing 'note' table
            // means 'mark' is never queried. Only table and column names are checked, not rows or
            // types.
            isLegacy = database != null && database.isOpen() && !queryFails(database, "SELECT _id, _name_bible, _id_rec, _num, parent, current, text, time FROM 'bookmark'") &&
                    !queryFails(database, "SELECT _id, _name_bible, _id_rec, _num, parent, current, text, time, as_description FROM 'note'") &&
                    !queryFails(database, "SELECT _id, _name_bible, _id_rec, _num, parent, current, text, time, color FROM 'mark'");
            // Closed whether or not the probes passed.
            if (database != null) {
                database.close();
            }
        }
        return isLegacy;
    }

    /**
     * Returns -1 when database is null or closed, or when b_titles has no row with that _id;
     * otherwise it returns the parent_id of the first matching row. recordId is a long, joined
     * into the SQL text as a number.
     */
    public static long getParentId(SQLiteDatabase database, long recordId) {
        long parentId = -1;
        if (database != null && database.isOpen()) {
            Cursor cursor = database.rawQuery("SELECT parent_id FROM 'b_titles' WHERE _id=" + recordId, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    parentId = cursor.getLong(0);
                }
                cursor.close();
            }
        }
        return parentId;
    }

    /**
     * Runs the query only to see whether SQLite accepts it, and closes the cursor at once. A
     * missing table or column raises SQLiteException and gives true; an IllegalStateException is
     * likewise counted as failure.
     */
    public static boolean queryFails(SQLiteDatabase database, String query) {
        try {
            database.rawQuery(query, null).close();
            return false;
        } catch (SQLiteException | IllegalStateException ignored) {
            return true;
        }
    }

    /**
     * A null sourcePath means the default "label" file in the database directory. Nothing happens
     * unless both that source and "label_v2" exist.
     */
    public static void migrate(String sourcePath, boolean deleteSource, boolean backup) {
        if (sourcePath == null) {
            sourcePath = AppConstants.databasePath + "/" + labelFileName;
        }
        File file = new File(sourcePath);
        // Both files must already exist; neither is created here.
        if (!new File(AppConstants.databasePath, labelV2FileName).exists() || !file.exists()) {
            return;
        }
        SQLiteDatabase sourceDatabase = null;
        SQLiteDatabase targetDatabase = null;
        try {
            // A failure to open leaves the variable null. The copy below is then skipped, but the
            // closes and the backup still run.
            sourceDatabase = SQLiteDatabase.openDatabase(sourcePath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException ignored) {
        }
        try {
            targetDatabase = SQLiteDatabase.openDatabase(AppConstants.databasePath + labelV2FileName, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException ignored) {
        }
        // Copying runs only when both databases opened. The order is bookmarks, then notes, then
        // marks. Either database that opened is closed afterwards.
        boolean copied = false;
        if (sourceDatabase != null && sourceDatabase.isOpen() && targetDatabase != null && targetDatabase.isOpen()) {
            copyBookmarks(sourceDatabase, targetDatabase);
            copyNotes(sourceDatabase, targetDatabase);
            copyMarks(sourceDatabase, targetDatabase);
            copied = true;
        }
        if (sourceDatabase != null) {
            sourceDatabase.close();
        }
        if (targetDatabase != null) {
            targetDatabase.close();
        }
        // Runs whenever backup is set and both files existed, whether or not the copy ran. The
        // backup goes to v1_backupfile.bk1 in AppConstants.dataDir.
        if (backup) {
            copyLabelFile("v1_backupfile.bk1");
        }
        // The source is deleted only once its rows were copied. File.delete reports failure by
        // returning false. The catch only covers runtime exceptions.
        if (deleteSource && copied) {
            try {
                file.delete();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Overwrites the target: an existing file is deleted and an empty one created, so if the
     * source is missing the backup is left empty. Failures at each step are ignored and the next
     * step still runs.
     */
    private static void copyLabelFile(String fileName) {
        if (fileName == null) {
            return;
        }
        String sourcePath = AppConstants.databasePath + "label";
        String targetPath = AppConstants.dataDir + "/" + fileName;
        File file = new File(targetPath);
        if (file.exists())
            try {
                file.delete();
            } catch (Exception ignored) {
            }
        try {
            file.createNewFile();
        } catch (IOException ignored) {
        }
        File sourceFile = new File(sourcePath);
        if (sourceFile.exists()) {
            try {
                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
                BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(sourceFile));
                // Each pass copies what read returns; at the end of the file both streams are
                // closed.
                byte[] buffer = new byte[8192];
                int count;
                while ((count = bufferedInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                }
                bufferedInputStream.close();
                outputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Reads every source bookmark row and inserts each one into the target's bookmark table. Rows
     * whose Bible id resolves to -1 are skipped. Rows whose Bible database can't be found are
     * still inserted, with parent id -1.
     */
    private static void copyBookmarks(SQLiteDatabase sourceDatabase, SQLiteDatabase targetDatabase) {
        Cursor cursor = null;
        try {
            // Any exception here leaves cursor null, and the method returns without copying.
            cursor = sourceDatabase.rawQuery("SELECT * FROM 'bookmark' ORDER BY '_name_bible'", null);
        } catch (SQLiteException | IllegalStateException ignored) {
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // These three describe the previous row's Bible, so a Bible's database is reopened
                // only when the name differs from the row before.
                long bibleId = -1;
                String bibleName = "";
                SQLiteDatabase bibleDatabase = null;
                for (int i = 0; i < cursor.getCount(); i++) {
                    BookmarkRecord bookmarkRecord = new BookmarkRecord();
                    // Index 0 is the source _id, which is not copied. Indexes 1 to 7 assume the
                    // column order isLegacyDatabase checks: _name_bible, _id_rec, _num, parent,
                    // current, text, time.
                    bookmarkRecord.bibleName = cursor.getString(1);
                    bookmarkRecord.recordId = cursor.getLong(2);
                    // Stored one lower than the source number: _num 5 becomes verse 4.
                    bookmarkRecord.verseNum = cursor.getLong(3) - 1;
                    bookmarkRecord.parent = cursor.getString(4);
                    bookmarkRecord.current = cursor.getString(5);
                    bookmarkRecord.verseText = cursor.getString(6);
                    bookmarkRecord.time = cursor.getLong(7);
                    if (!bookmarkRecord.bibleName.equals(bibleName)) {
                        // The id comes from the records held in main.visibleBibleRecords.
                        main.BibleRecord bibleRecord = BibleDatabaseCatalog.findByName(main.visibleBibleRecords, bookmarkRecord.bibleName);
                        bibleName = bookmarkRecord.bibleName;
                        bibleId = bibleRecord.id;
                        // Closed before switching, so at most one Bible database is open at a
                        // time.
                        if (bibleDatabase != null && bibleDatabase.isOpen()) {
                            bibleDatabase.close();
                            bibleDatabase = null;
                        }
                        // 1: the Bible file is in the data directory, 2: in the database directory
                        int location = FontUtils.findFileLocation(AppConstants.dataDir, AppConstants.databasePath, bibleName);
                        String directory;
                        if (location == 1) {
                            directory = AppConstants.dataDir;
                        } else {
                            directory = location == 2 ? AppConstants.databasePath : null;
                        }
                        // Only an existing file is opened, and read-only. Otherwise bibleDatabase
                        // stays null and getParentId returns -1 for this Bible's rows.
                        if (directory != null && new File(directory + bibleName).exists()) {
                            bibleDatabase = null;
                            try {
                                bibleDatabase = SQLiteDatabase.openDatabase(directory + bibleName, null, SQLiteDatabase.OPEN_READONLY);
                            } catch (SQLiteException ignored) {
                            }
                        }
                    }
                    bookmarkRecord.bibleId = bibleId;
                    // Looked up for each row, since each record has its own parent in b_titles.
                    bookmarkRecord.parentId = getParentId(bibleDatabase, bookmarkRecord.recordId);
                    // An id of -1 skips the insert; the cursor still advances below.
                    if (bookmarkRecord.bibleId != -1) {
                        try {
                            // Each row is inserted in its own transaction, ended even when the
                            // insert throws. With CONFLICT_IGNORE, a row clashing on a unique key
                            // is skipped and the existing one kept.
                            targetDatabase.beginTransaction();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_id_bible", Long.valueOf(bookmarkRecord.bibleId));
                            contentValues.put("_id_rec", Long.valueOf(bookmarkRecord.recordId));
                            contentValues.put("_id_parent", Long.valueOf(bookmarkRecord.parentId));
                            contentValues.put("_verse_num", Long.valueOf(bookmarkRecord.verseNum));
                            contentValues.put("time", Long.valueOf(bookmarkRecord.time));
                            contentValues.put("parent", bookmarkRecord.parent);
                            contentValues.put("current", bookmarkRecord.current);
                            String verseText = bookmarkRecord.verseText;
                            // A null text leaves verse_text out of the insert, so that column gets
                            // its table default.
                            if (verseText != null) {
                                contentValues.put("verse_text", verseText);
                            }
                            targetDatabase.insertWithOnConflict("bookmark", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
                            targetDatabase.setTransactionSuccessful();
                        } catch (SQLiteException | IllegalStateException ignored) {
                        } finally {
                            if (targetDatabase.inTransaction()) targetDatabase.endTransaction();
                        }
                    }
                    cursor.moveToNext();
                }
                // Closes the last Bible opened, which no later name change reached.
                if (bibleDatabase != null && bibleDatabase.isOpen()) {
                    bibleDatabase.close();
                }
            }
            cursor.close();
        }
    }

    /**
     * Same per-row flow as copyBookmarks, reading the source note table and writing the target
     * note table, with the text column going to note_text. The as_description column that
     * isLegacyDatabase requires is not read here.
     */
    private static void copyNotes(SQLiteDatabase sourceDatabase, SQLiteDatabase targetDatabase) {
        Cursor cursor = null;
        try {
            cursor = sourceDatabase.rawQuery("SELECT * FROM 'note' ORDER BY '_name_bible'", null);
        } catch (SQLiteException | IllegalStateException ignored) {
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                long bibleId = -1;
                String bibleName = "";
                SQLiteDatabase bibleDatabase = null;
                for (int i = 0; i < cursor.getCount(); i++) {
                    NoteRecord noteRecord = new NoteRecord();
                    noteRecord.bibleName = cursor.getString(1);
                    noteRecord.recordId = cursor.getLong(2);
                    // _num 1 becomes verse 0, as in the other copy methods.
                    noteRecord.verseNum = cursor.getLong(3) - 1;
                    noteRecord.parent = cursor.getString(4);
                    noteRecord.current = cursor.getString(5);
                    noteRecord.noteText = cursor.getString(6);
                    noteRecord.time = cursor.getLong(7);
                    if (!noteRecord.bibleName.equals(bibleName)) {
                        main.BibleRecord bibleRecord = BibleDatabaseCatalog.findByName(main.visibleBibleRecords, noteRecord.bibleName);
                        bibleName = noteRecord.bibleName;
                        bibleId = bibleRecord.id;
                        if (bibleDatabase != null && bibleDatabase.isOpen()) {
                            bibleDatabase.close();
                            bibleDatabase = null;
                        }
                        int location = FontUtils.findFileLocation(AppConstants.dataDir, AppConstants.databasePath, bibleName);
                        // 1 picks the data directory and 2 the database directory. Any other value
                        // leaves no directory, and the parent id becomes -1.
                        String directory = location == 1 ? AppConstants.dataDir : location == 2 ? AppConstants.databasePath : null;
                        if (directory != null && new File(directory + bibleName).exists()) {
                            bibleDatabase = null;
                            try {
                                bibleDatabase = SQLiteDatabase.openDatabase(directory + bibleName, null, SQLiteDatabase.OPEN_READONLY);
                            } catch (SQLiteException ignored) {
                            }
                        }
                    }
                    noteRecord.bibleId = bibleId;
                    noteRecord.parentId = getParentId(bibleDatabase, noteRecord.recordId);
                    if (noteRecord.bibleId != -1) {
                        try {
                            targetDatabase.beginTransaction();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_id_bible", Long.valueOf(noteRecord.bibleId));
                            contentValues.put("_id_rec", Long.valueOf(noteRecord.recordId));
                            contentValues.put("_id_parent", Long.valueOf(noteRecord.parentId));
                            contentValues.put("_verse_num", Long.valueOf(noteRecord.verseNum));
                            contentValues.put("time", Long.valueOf(noteRecord.time));
                            contentValues.put("parent", noteRecord.parent);
                            contentValues.put("current", noteRecord.current);
                            String noteText = noteRecord.noteText;
                            // Null note text is left out of the row rather than stored.
                            if (noteText != null) {
                                contentValues.put("note_text", noteText);
                            }
                            targetDatabase.insertWithOnConflict("note", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
                            targetDatabase.setTransactionSuccessful();
                        } catch (SQLiteException | IllegalStateException ignored) {
                        } finally {
                            if (targetDatabase.inTransaction()) targetDatabase.endTransaction();
                        }
                    }
                    cursor.moveToNext();
                }
                if (bibleDatabase != null && bibleDatabase.isOpen()) {
                    bibleDatabase.close();
                }
            }
            cursor.close();
        }
    }

    /**
     * Copies source 'mark' rows into the target table named color. Beyond the bookmark fields, it
     * reads the colour text at index 8 and rewrites current to carry the verse number.
     */
    private static void copyMarks(SQLiteDatabase sourceDatabase, SQLiteDatabase targetDatabase) {
        Cursor cursor = null;
        try {
            cursor = sourceDatabase.rawQuery("SELECT * FROM 'mark' ORDER BY '_name_bible'", null);
        } catch (SQLiteException | IllegalStateException ignored) {
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String bibleName = "";
                SQLiteDatabase bibleDatabase = null;
                long bibleId = -1;
                for (int i = 0; i < cursor.getCount(); i++) {
                    MarkRecord markRecord = new MarkRecord();
                    markRecord.bibleName = cursor.getString(1);
                    markRecord.recordId = cursor.getLong(2);
                    markRecord.verseNum = cursor.getLong(3) - 1;
                    markRecord.parent = cursor.getString(4);
                    String currentText = cursor.getString(5);
                    // Appends the original one-based number, since verseNum + 1 undoes the
                    // subtraction above. For example, current "John 3" with _num 16 gives "John
                    // 3:16".
                    markRecord.current = currentText + ":" + Long.toString(markRecord.verseNum + 1);
                    markRecord.verseText = cursor.getString(6);
                    markRecord.time = cursor.getLong(7);
                    markRecord.colorText = cursor.getString(8);
                    if (!markRecord.bibleName.equals(bibleName)) {
                        main.BibleRecord bibleRecord = BibleDatabaseCatalog.findByName(main.visibleBibleRecords, markRecord.bibleName);
                        bibleName = markRecord.bibleName;
                        bibleId = bibleRecord.id;
                        if (bibleDatabase != null && bibleDatabase.isOpen()) {
                            bibleDatabase.close();
                            bibleDatabase = null;
                        }
                        int location = FontUtils.findFileLocation(AppConstants.dataDir, AppConstants.databasePath, bibleName);
                        String directory;
                        if (location == 1) {
                            directory = AppConstants.dataDir;
                        } else {
                            directory = location == 2 ? AppConstants.databasePath : null;
                        }
                        if (directory != null && new File(directory + bibleName).exists()) {
                            bibleDatabase = null;
                            try {
                                bibleDatabase = SQLiteDatabase.openDatabase(directory + bibleName, null, SQLiteDatabase.OPEN_READONLY);
                            } catch (SQLiteException ignored) {
                            }
                        }
                    }
                    markRecord.bibleId = bibleId;
                    markRecord.parentId = getParentId(bibleDatabase, markRecord.recordId);
                    // colorText must be in a form Color.parseColor accepts, e.g. "#FF0000" gives
                    // 0xFFFF0000. A null or unreadable colour leaves this mark out; the other rows
                    // are still copied.
                    try {
                        markRecord.color = Color.parseColor(markRecord.colorText);
                    } catch (IllegalArgumentException | NullPointerException ignored) {
                        markRecord.bibleId = -1;
                    }
                    if (markRecord.bibleId != -1) {
                        try {
                            targetDatabase.beginTransaction();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_id_bible", Long.valueOf(markRecord.bibleId));
                            contentValues.put("_id_rec", Long.valueOf(markRecord.recordId));
                            contentValues.put("_id_parent", Long.valueOf(markRecord.parentId));
                            contentValues.put("_verse_num", Long.valueOf(markRecord.verseNum));
                            contentValues.put("time", Long.valueOf(markRecord.time));
                            contentValues.put("parent", markRecord.parent);
                            contentValues.put("current", markRecord.current);
                            // Stored as the ARGB int that parseColor returned, not as the source
                            // text.
                            contentValues.put("color", Integer.valueOf(markRecord.color));
                            String verseText = markRecord.verseText;
                            if (verseText != null) {
                                contentValues.put("verse_text", verseText);
                            }
                            // The target table is color, not mark.
                            targetDatabase.insertWithOnConflict("color", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
                            targetDatabase.setTransactionSuccessful();
                        } catch (SQLiteException | IllegalStateException ignored) {
                        } finally {
                            if (targetDatabase.inTransaction()) targetDatabase.endTransaction();
                        }
                    }
                    cursor.moveToNext();
                }
                if (bibleDatabase != null && bibleDatabase.isOpen()) {
                    bibleDatabase.close();
                }
            }
            cursor.close();
        }
    }

    /**
     * Holds one source bookmark row between reading the cursor and building ContentValues; its
     * fields are package-private and set one by one.
     */
    public static class BookmarkRecord {
        long bibleId;
        String bibleName;
        String current;
        long parentId;
        String parent;
        long recordId;
        long time;
        String verseText;
        long verseNum;
    }

    /**
     * Holds one source note row for the same read-then-insert step.
     */
    public static class NoteRecord {
        long bibleId;
        String bibleName;
        String current;
        long parentId;
        String parent;
        long recordId;
        String noteText;
        long time;
        long verseNum;
    }

    /**
     * Holds one source mark row; bibleId is set to -1 when its colour can't be parsed.
     */
    public static class MarkRecord {
        long bibleId;
        int color;
        /**
         * Raw source text; color holds the parsed value.
         */
        String colorText;
        String bibleName;
        String current;
        long parentId;
        String parent;
        long recordId;
        long time;
        String verseText;
        long verseNum;
    }
}
