/*
 * Callers pass a Bible id and a record id. putPlace then fills in the place names from
 * main.database, and each list is ordered by the time a mark was saved. Bookmarks, notes and
 * colours are written with insert-or-replace, so one place holds at most one mark per table. Read
 * marks use insert-or-ignore, so they keep their first time. Every public method opens the file on
 * demand through ensureOpen, but the tables exist only after initialize has run; before that,
 * queries fail quietly and return their default values.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * User data store: bookmarks, notes, verse colours and reading progress, kept in the SQLite file
 * "label_v2" in AppConstants.databasePath, plus plain file copies of it as backups.
 * <p>
 * Every row carries _id_bible (the Bible's record id, main.currentBook.id) and _id_rec (the
 * b_titles id of the chapter or other record). _verse_num is the 0-based verse index, or -1 for the
 * whole record. Like BibleDatabase, each call reopens the file when needed and swallows SQLite
 * errors, returning null, 0, -1 or false instead.
 */
public class UserStore {
    /**
     * The file name under AppConstants.databasePath. createBackup, deleteDatabase and ensureOpen
     * all build the path from it.
     */
    private static final String FILE_NAME = "label_v2";

    /**
     * The order in each of these arrays is the column order of the cursor returned by
     * getBookmarks, getNotes or getColors.
     */
    private static final String[] BOOKMARK_COLUMNS = {"_id", "_id_rec", "parent", "current", "_verse_num", "verse_text"};
    private static final String[] NOTE_COLUMNS = {"_id", "parent", "current", "_verse_num", "note_text", "verse_text"};
    private static final String[] COLOR_COLUMNS = {"_id", "parent", "current", "_verse_num", "verse_text", "color"};
    // One mark at one place: Bible, record, verse index.
    private static final String POSITION = "_id_bible = ? AND _id_rec = ? AND _verse_num = ?";

    // The unique keys make LegacyDbMigrator's CONFLICT_IGNORE inserts skip a mark that already exists.
    private static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, _id_bible INTEGER NOT NULL, "
                    + "_id_rec INTEGER NOT NULL, _id_parent INTEGER DEFAULT -1, _verse_num INTEGER DEFAULT -1, "
                    + "time INTEGER DEFAULT 0, parent TEXT, current TEXT, verse_text TEXT DEFAULT '', "
                    + "UNIQUE (_id_bible, _id_rec, _verse_num))",
            "CREATE TABLE IF NOT EXISTS note (_id INTEGER PRIMARY KEY AUTOINCREMENT, _id_bible INTEGER NOT NULL, "
                    + "_id_rec INTEGER NOT NULL, _id_parent INTEGER DEFAULT -1, _verse_num INTEGER DEFAULT -1, "
                    + "time INTEGER DEFAULT 0, parent TEXT, current TEXT, note_text TEXT DEFAULT '', "
                    + "verse_text TEXT DEFAULT '', as_description INTEGER DEFAULT 0, "
                    + "UNIQUE (_id_bible, _id_rec, _verse_num))",
            "CREATE TABLE IF NOT EXISTS color (_id INTEGER PRIMARY KEY AUTOINCREMENT, _id_bible INTEGER NOT NULL, "
                    + "_id_rec INTEGER NOT NULL, _id_parent INTEGER DEFAULT -1, _verse_num INTEGER DEFAULT -1, "
                    + "time INTEGER DEFAULT 0, parent TEXT, current TEXT, verse_text TEXT DEFAULT '', "
                    + "color INTEGER DEFAULT 0, UNIQUE (_id_bible, _id_rec, _verse_num))",
            // One row per record marked as read; _id_parent is the book, for per-book counts.
            "CREATE TABLE IF NOT EXISTS read (_id INTEGER PRIMARY KEY AUTOINCREMENT, _id_bible INTEGER NOT NULL, "
                    + "_id_rec INTEGER NOT NULL, _id_parent INTEGER DEFAULT -1, time INTEGER DEFAULT 0, "
                    + "UNIQUE (_id_bible, _id_rec))"
    };

    /**
     * Null whenever the store is closed. ensureOpen sets it and close clears it, and every query
     * reaches it only after ensureOpen succeeds.
     */
    private SQLiteDatabase database = null;

    /**
     * Position of a bookmark, note or colour row: the record to open and the verse to scroll to.
     * recId and recUid hold the same _id_rec value.
     */
    public static class BookmarkRecord {
        /**
         * Filled only by record(). verseIndex is -1 when the row marks a whole record.
         */
        long recId;
        long recUid;
        long verseIndex;
    }

    // ---------------------------------------------------------------- files and backups

    private static File databaseFile() {
        // A new File is built on every call, so a changed AppConstants.databasePath takes effect
        // on the next call.
        return new File(AppConstants.databasePath, FILE_NAME);
    }

    /**
     * Copies label_v2 to dir/name, replacing any file of that name. False when label_v2 does not
     * exist yet or the copy fails; a failed copy leaves no partial file behind.
     */
    public static boolean createBackup(String dir, String name) {
        // A null dir or name fails before any file is touched.
        if (dir == null || name == null) {
            return false;
        }
        File source = databaseFile();
        if (!source.exists()) {
            return false;
        }
        File targetDir = new File(dir);
        if (!targetDir.exists()) {
            // The result of mkdirs is not checked. A directory that could not be made shows up as
            // an IOException when the output stream opens, and the method then returns false.
            targetDir.mkdirs();
        }
        File target = new File(targetDir, name);
        InputStream in = null;
        OutputStream out = null;
        boolean ok = false;
        try {
            in = new BufferedInputStream(new FileInputStream(source));
            // false means overwrite rather than append: an older backup with the same name is
            // truncated.
            out = new BufferedOutputStream(new FileOutputStream(target, false));
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of file and never 0 for a non-empty buffer, so the loop ends
            // only when the whole file has been copied.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.flush();
            // ok is set only after the last byte is flushed; an IOException anywhere before this
            // point leaves it false.
            ok = true;
        } catch (IOException ignored) {
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                // If closing the output fails, the bytes may not all have reached the disk, so the
                // copy counts as failed and its file is deleted.
                ok = false;
            }
        }
        if (!ok) {
            target.delete();
        }
        return ok;
    }

    // ---------------------------------------------------------------- open / close

    /**
     * Opens label_v2, creating the file and any missing table. The context is not needed for the
     * path, which comes from AppConstants.databasePath. False when the file can't be opened or the
     * tables can't be created.
     */
    public synchronized boolean initialize(Context context) {
        // ensureOpen creates the directory and the file when they are missing; the tables come
        // next.
        if (!ensureOpen()) {
            return false;
        }
        try {
            // Each statement uses IF NOT EXISTS, so a repeated initialize leaves existing tables
            // and rows as they are, and an existing table is never altered.
            for (String sql : SCHEMA) {
                database.execSQL(sql);
            }
            return true;
        } catch (SQLiteException | IllegalStateException e) {
            return false;
        }
    }

    /**
     * Closes and deletes label_v2 so that initialize can start from an empty store.
     */
    public synchronized void reset() {
        // close runs first so no open handle still points at the deleted file. The next call on
        // the store reopens an empty file through ensureOpen, which has no tables until initialize
        // runs.
        close();
        deleteDatabase();
    }

    /**
     * Returns true when the store is open after the call.
     */
    public synchronized boolean open() {
        // Every other public method also opens the file on demand, so calling this first is
        // optional.
        return ensureOpen();
    }

    public synchronized void close() {
        if (database != null) {
            try {
                database.close();
            } catch (Exception ignored) {
            }
            // Cleared even when close threw, so the next ensureOpen opens a fresh handle.
            database = null;
        }
    }

    /**
     * Deletes label_v2 and its journal files. Close first.
     */
    public synchronized boolean deleteDatabase() {
        try {
            // False when nothing was deleted, for example when the file did not exist.
            return SQLiteDatabase.deleteDatabase(databaseFile());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Not synchronized itself, but every caller is a synchronized method of this instance, which
     * keeps open and close from running at the same time. A handle that was closed elsewhere is
     * dropped and the file is reopened.
     */
    private boolean ensureOpen() {
        if (database != null && database.isOpen()) {
            return true;
        }
        // Cleared before the attempt, so a failed open leaves database null and the method returns
        // false.
        database = null;
        try {
            File file = databaseFile();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                // The result of mkdirs is ignored; a directory that is still missing makes
                // openOrCreateDatabase throw, which is caught below.
                dir.mkdirs();
            }
            // A null factory selects the default cursor factory.
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
            // Backups copy the single file, so keep a rollback journal rather than a WAL file.
            try {
                database.disableWriteAheadLogging();
            } catch (Exception ignored) {
            }
        } catch (SQLiteException e) {
            database = null;
        }
        return database != null;
    }

    /**
     * Deletes every bookmark, note, colour and read mark of the Bible with this code.
     */
    public synchronized void remove(String code) {
        // The code is resolved to an id through main.currentBook or main.bibleRecords, so a Bible
        // that neither of them knows keeps its rows.
        long bibleId = findBibleId(code, true);
        if (bibleId == -1 || !ensureOpen()) {
            return;
        }
        String[] args = {String.valueOf(bibleId)};
        try {
            // One transaction: either all four tables lose the Bible's rows or, if any delete
            // throws, endTransaction rolls back and none do.
            database.beginTransaction();
            try {
                database.delete("bookmark", "_id_bible = ?", args);
                database.delete("note", "_id_bible = ?", args);
                database.delete("color", "_id_bible = ?", args);
                database.delete("read", "_id_bible = ?", args);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (SQLiteException | IllegalStateException ignored) {
        }
    }

    /**
     * Looks up a Bible's id by code or by file name, in main.currentBook and then main.bibleRecords.
     * Returns -1 when none matches.
     */
    private static long findBibleId(String key, boolean byCode) {
        if (key == null) {
            return -1;
        }
        // The current book is checked first, so it is chosen when another record shares its code
        // or file name.
        if (main.currentBook != null && key.equals(byCode ? main.currentBook.code : main.currentBook.fileName)) {
            return main.currentBook.id;
        }
        if (main.bibleRecords != null) {
            // Null entries are skipped, and the first match in array order is returned.
            for (int i = 0; i < main.bibleRecords.length; i++) {
                if (main.bibleRecords[i] != null && key.equals(byCode ? main.bibleRecords[i].code : main.bibleRecords[i].fileName)) {
                    return main.bibleRecords[i].id;
                }
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- shared helpers

    private static String[] positionArgs(long bibleId, long recId, long verse) {
        // Strings in POSITION order: Bible, record, verse. Example: (3, 120, -1) gives {"3",
        // "120", "-1"}.
        return new String[]{String.valueOf(bibleId), String.valueOf(recId), String.valueOf(verse)};
    }

    /**
     * Fills _id_parent, parent and current from the Bible database: current is the record's name,
     * parent its parent's name. Without an open Bible database they stay -1 and null.
     */
    private static void putPlace(ContentValues values, long recId) {
        long parentId = -1;
        String current = null;
        String parent = null;
        BibleDatabase bible = main.database;
        if (bible != null) {
            // A null title leaves all three values at -1, null and null.
            BibleDatabase.Title title = bible.getTitle(recId);
            if (title != null) {
                parentId = title.parentId;
                current = title.name != null ? title.name.trim() : null;
                // Whatever getTitle returns for the parent id, only a non-null title with a
                // non-null name fills parent.
                BibleDatabase.Title parentTitle = bible.getTitle(title.parentId);
                if (parentTitle != null && parentTitle.name != null) {
                    parent = parentTitle.name.trim();
                }
            }
        }
        values.put("_id_parent", parentId);
        values.put("parent", parent);
        values.put("current", current);
    }

    private ContentValues positionValues(long bibleId, long recId, long verse) {
        ContentValues values = new ContentValues();
        values.put("_id_bible", bibleId);
        values.put("_id_rec", recId);
        values.put("_verse_num", verse);
        // time is the sort key for list and getQuickBookmark, so every save moves the mark to the
        // top.
        values.put("time", System.currentTimeMillis());
        putPlace(values, recId);
        return values;
    }

    private void insertOrReplace(String table, ContentValues values) {
        if (!ensureOpen()) {
            return;
        }
        try {
            // CONFLICT_REPLACE deletes the row that has the same Bible, record and verse key and
            // inserts a new one. The row gets a new _id, and any column not in values returns to
            // its default; for example, a note saved with a null verseText gets verse_text ''.
            database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException | IllegalStateException ignored) {
        }
    }

    private void delete(String table, String where, String[] args) {
        if (!ensureOpen()) {
            return;
        }
        try {
            // A where clause that matches nothing is not an error; no rows are removed and no
            // exception is thrown.
            database.delete(table, where, args);
        } catch (SQLiteException | IllegalStateException ignored) {
        }
    }

    /**
     * Returns 0 on any failure, which isNoteMissing then reads as true and isBookmarked as false.
     */
    private int count(String table, String where, String[] args) {
        if (!ensureOpen()) {
            return 0;
        }
        int result = 0;
        try {
            Cursor cursor = database.query(table, new String[]{"COUNT(*)"}, where, args, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(0);
                }
                cursor.close();
            }
        } catch (SQLiteException | IllegalStateException ignored) {
        }
        return result;
    }

    /**
     * All rows of one Bible, newest first. The window is filled here, so the count is ready for
     * the caller. Null on error.
     */
    private Cursor list(String table, String[] columns, long bibleId) {
        if (!ensureOpen()) {
            return null;
        }
        try {
            Cursor cursor = database.query(table, columns, "_id_bible = ?", new String[]{String.valueOf(bibleId)}, null, null, "time DESC, _id DESC");
            if (cursor != null) {
                cursor.getCount();
            }
            // The caller owns the returned cursor and must close it.
            return cursor;
        } catch (SQLiteException | IllegalStateException e) {
            return null;
        }
    }

    /**
     * The position of the row with this _id, or null when there is none.
     */
    private BookmarkRecord record(String table, long id) {
        if (!ensureOpen()) {
            return null;
        }
        BookmarkRecord result = null;
        try {
            // The lookup is by _id, which changes whenever a mark is replaced, so an id taken from
            // an older list can find nothing and return null.
            Cursor cursor = database.query(table, new String[]{"_id_rec", "_verse_num"}, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = new BookmarkRecord();
                    result.recId = cursor.getLong(0);
                    result.recUid = result.recId;
                    result.verseIndex = cursor.getLong(1);
                }
                cursor.close();
            }
        } catch (SQLiteException | IllegalStateException ignored) {
        }
        return result;
    }

    /**
     * Every _id_rec and _id_parent of one Bible's rows in a table, so a record counts as marked
     * when it is marked itself or holds a marked record.
     */
    private Set<Long> markedIds(String table, long bibleId, boolean withParents) {
        // Returned empty, never null, so fillVerses can call contains without any checks.
        Set<Long> ids = new HashSet<Long>();
        if (!ensureOpen()) {
            return ids;
        }
        try {
            Cursor cursor = database.query(table, new String[]{"_id_rec", "_id_parent"}, "_id_bible = ?", new String[]{String.valueOf(bibleId)}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                    if (withParents) {
                        // Example: a bookmark at record 120 whose parent is 40 adds both 120 and
                        // 40, so the row for record 40 is flagged as well.
                        ids.add(cursor.getLong(1));
                    }
                }
                cursor.close();
            }
        } catch (SQLiteException | IllegalStateException ignored) {
        }
        return ids;
    }

    // ---------------------------------------------------------------- bookmarks

    /**
     * Bookmarks a verse, or the whole record when verse is -1. An existing bookmark at the same
     * place is replaced, which also makes it the newest (quick) bookmark.
     */
    public synchronized void addBookmark(long bibleId, long recId, long verse, String text) {
        ContentValues values = positionValues(bibleId, recId, verse);
        // A null text is left out, so the column takes its default '' on insert.
        if (text != null) {
            values.put("verse_text", text);
        }
        insertOrReplace("bookmark", values);
    }

    public synchronized void removeBookmark(long bibleId, long recId, long verse) {
        // Removes only the mark at that exact verse; a whole-record mark is stored with verse -1
        // and needs -1 here.
        delete("bookmark", POSITION, positionArgs(bibleId, recId, verse));
    }

    public synchronized boolean isBookmarked(long bibleId, long recId, long verse) {
        // The unique position key keeps this count at 0 or 1.
        return count("bookmark", POSITION, positionArgs(bibleId, recId, verse)) > 0;
    }

    public synchronized void deleteBookmark(long id) {
        // Takes a row _id, as found in the first column of getBookmarks.
        delete("bookmark", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Columns _id, _id_rec, parent, current, _verse_num, verse_text, newest first.
     */
    public synchronized Cursor getBookmarks(long bibleId) {
        return list("bookmark", BOOKMARK_COLUMNS, bibleId);
    }

    /**
     * _id of the Bible's newest bookmark, or -1 when it has none.
     */
    public synchronized long getQuickBookmark(long bibleId) {
        if (!ensureOpen()) {
            return -1;
        }
        long result = -1;
        try {
            // Same order as list, limited to one row, so the result matches the first row of
            // getBookmarks.
            Cursor cursor = database.query("bookmark", new String[]{"_id"}, "_id_bible = ?", new String[]{String.valueOf(bibleId)}, null, null, "time DESC, _id DESC", "1");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getLong(0);
                }
                cursor.close();
            }
        } catch (SQLiteException | IllegalStateException ignored) {
        }
        return result;
    }

    public synchronized BookmarkRecord getBookmarkRecord(long id) {
        return record("bookmark", id);
    }

    /**
     * One flag per verse index 0 to count-1 of this record.
     */
    public synchronized boolean[] getVerseBookmarks(long bibleId, long recId, int count) {
        // A negative count gives an empty array instead of throwing NegativeArraySizeException.
        boolean[] result = new boolean[Math.max(count, 0)];
        if (!ensureOpen()) {
            return result;
        }
        try {
            Cursor cursor = database.query("bookmark", new String[]{"_verse_num"}, "_id_bible = ? AND _id_rec = ?", new String[]{String.valueOf(bibleId), String.valueOf(recId)}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int verse = cursor.getInt(0);
                    // Whole-record marks (-1) and verses past the end are skipped. Example: with
                    // count 10 and rows at 2 and -1, only result[2] is set.
                    if (verse >= 0 && verse < result.length) {
                        result[verse] = true;
                    }
                }
                cursor.close();
            }
        } catch (SQLiteException | IllegalStateException ignored) {
        }
        return result;
    }

    // ---------------------------------------------------------------- notes

    /**
     * Stores the note for a verse (or the whole record when verse is -1), replacing any note at
     * that place. asDescription marks a record note shown as the record's description.
     */
    public synchronized void saveNote(long bibleId, long recId, long verse, String noteText, String verseText, boolean asDescription) {
        ContentValues values = positionValues(bibleId, recId, verse);
        // A null note is stored as the empty string, so getNote then returns "" rather than null.
        values.put("note_text", noteText != null ? noteText : "");
        if (verseText != null) {
            values.put("verse_text", verseText);
        }
        // Stored as 0 or 1, which is the value isNoteFlagged tests.
        values.put("as_description", asDescription ? 1 : 0);
        insertOrReplace("note", values);
    }

    public synchronized void deleteNote(long bibleId, long recId, long verse) {
        delete("note", POSITION, positionArgs(bibleId, recId, verse));
    }

    public synchronized void deleteNote(long id) {
        delete("note", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * The note's text, or null when there is no note at that place.
     */
    public synchronized String getNote(long bibleId, long recId, long verse) {
        if (!ensureOpen()) {
            return null;
        }
        String result = null;
        try {
            Cursor cursor = database.query("note", new String[]{"note_text"}, POSITION, positionArgs(bibleId, recId, verse), null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // A NULL column also gives "", so a null result from this method means only
                    // that there is no row or that the lookup failed.
                    result = cursor.isNull(0) ? "" : cursor.getString(0);
                }
                cursor.close();
            }
        } catch (SQLiteException | IllegalStateException ignored) {
        }
        return result;
    }

    public synchronized boolean isNoteMissing(long bibleId, long recId, long verse) {
        // Also true when the store cannot be opened, because count returns 0 then.
        return count("note", POSITION, positionArgs(bibleId, recId, verse)) == 0;
    }

    /**
     * True when the note at that place exists and is marked as a description.
     */
    public synchronized boolean isNoteFlagged(long bibleId, long recId, long verse) {
        // The extra condition narrows the same position query to notes flagged as descriptions.
        return count("note", POSITION + " AND as_description = 1", positionArgs(bibleId, recId, verse)) > 0;
    }

    public boolean hasNoteDescription(long bibleId, long recId, long verse) {
        // Not synchronized itself; it takes the lock through isNoteFlagged.
        return isNoteFlagged(bibleId, recId, verse);
    }

    /**
     * The note's text when it is marked as a description, otherwise null.
     */
    public synchronized String getNoteDescription(long bibleId, long recId, long verse) {
        // The lock is reentrant and held across both queries, so no other call on this store can
        // delete the note between the check and the read.
        return isNoteFlagged(bibleId, recId, verse) ? getNote(bibleId, recId, verse) : null;
    }

    /**
     * Columns _id, parent, current, _verse_num, note_text, verse_text, newest first.
     */
    public synchronized Cursor getNotes(long bibleId) {
        return list("note", NOTE_COLUMNS, bibleId);
    }

    public synchronized BookmarkRecord getNoteRecord(long id) {
        return record("note", id);
    }

    /**
     * Note text per verse index 0 to count-1 of this record; null where there is no note.
     */
    public synchronized String[] getVerseNotes(long bibleId, long recId, int count) {
        String[] result = new String[Math.max(count, 0)];
        if (!ensureOpen()) {
            return result;
        }
        try {
            Cursor cursor = database.query("note", new String[]{"_verse_num", "note_text"}, "_id_bible = ? AND _id_rec = ?", new String[]{String.valueOf(bibleId), String.valueOf(recId)}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int verse = cursor.getInt(0);
                    if (verse >= 0 && verse < result.length) {
                        // Verse indexes outside 0 to count-1, including -1 for a note on the whole
                        // record, are left out.
                        result[verse] = cursor.isNull(1) ? "" : cursor.getString(1);
                    }
                }
                cursor.close();
            }
        } catch (SQLiteException | IllegalStateException ignored) {
        }
        return result;
    }

    // ---------------------------------------------------------------- colours

    /**
     * Colours one verse, replacing any colour it had. As in LegacyDbMigrator, current gets the
     * 1-based verse number appended, e.g. "Name:16" for verse index 15.
     */
    public synchronized void addHighlight(long bibleId, long recId, long verse, int color, String text) {
        ContentValues values = positionValues(bibleId, recId, verse);
        // Reads back the record name that putPlace has just stored, which may be null.
        String current = values.getAsString("current");
        // The suffix is verse + 1 with no check on verse, so a verse of -1 gives ":0", and a
        // missing name gives a bare ":16" for verse index 15.
        values.put("current", (current != null ? current : "") + ":" + (verse + 1));
        values.put("color", color);
        if (text != null) {
            values.put("verse_text", text);
        }
        insertOrReplace("color", values);
    }

    public synchronized int countHighlights(long bibleId, long recId, long verse) {
        // The unique position key keeps this count at 0 or 1.
        return count("color", POSITION, positionArgs(bibleId, recId, verse));
    }

    public synchronized void deleteHighlight(long bibleId, long recId, long verse) {
        delete("color", POSITION, positionArgs(bibleId, recId, verse));
    }

    public synchronized void deleteHighlight(long id) {
        delete("color", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Columns _id, parent, current, _verse_num, verse_text, color, newest first.
     */
    public synchronized Cursor getColors(long bibleId) {
        return list("color", COLOR_COLUMNS, bibleId);
    }

    public synchronized BookmarkRecord getColorRecord(long id) {
        return record("color", id);
    }

    /**
     * Colour per verse index 0 to count-1 of this record; 0 where the verse is not coloured.
     */
    public synchronized int[] getVerseColors(long bibleId, long recId, int count) {
        int[] result = new int[Math.max(count, 0)];
        if (!ensureOpen()) {
            return result;
        }
        try {
            Cursor cursor = database.query("color", new String[]{"_verse_num", "color"}, "_id_bible = ? AND _id_rec = ?", new String[]{String.valueOf(bibleId), String.valueOf(recId)}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int verse = cursor.getInt(0);
                    if (verse >= 0 && verse < result.length) {
                        // Verses without a row stay 0, so a stored colour of 0 looks the same as
                        // no colour.
                        result[verse] = cursor.getInt(1);
                    }
                }
                cursor.close();
            }
        } catch (SQLiteException | IllegalStateException ignored) {
        }
        return result;
    }

    // ---------------------------------------------------------------- list flags

    /**
     * Sets hasNote, hasBookmark and isRead on the records listed under parentId. A record has a
     * note or bookmark when it carries one itself or one of its children does.
     */
    public synchronized void fillVerses(main.VerseRecord[] records, long bibleId, long parentId) {
        if (records == null) {
            return;
        }
        // Each set is built from one query over all of the Bible's rows, so checking each record
        // is a hash lookup rather than a query.
        Set<Long> noted = markedIds("note", bibleId, true);
        Set<Long> bookmarked = markedIds("bookmark", bibleId, true);
        // Read marks leave parents out: a record counts as read only through its own row.
        Set<Long> read = markedIds("read", bibleId, false);
        for (main.VerseRecord record : records) {
            // Null entries are skipped; on every other record all three flags are overwritten,
            // true or false.
            if (record != null) {
                record.hasNote = noted.contains(record.id);
                record.hasBookmark = bookmarked.contains(record.id);
                record.isRead = read.contains(record.id);
            }
        }
    }

    // ---------------------------------------------------------------- reading progress

    /**
     * Marks a chapter (or any record) as read now, or clears the mark.
     */
    public synchronized void setChapterRead(boolean read, long bibleId, long recId) {
        if (read) {
            if (!ensureOpen()) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("_id_bible", bibleId);
            values.put("_id_rec", recId);
            // The parent comes from the Bible database, or -1 when there is none; getBookReadCount
            // and getBookReadPercent group marks by it.
            values.put("_id_parent", main.database != null ? main.database.getParentId(recId) : -1L);
            values.put("time", System.currentTimeMillis());
            try {
                // An existing mark keeps its original time.
                database.insertWithOnConflict("read", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            } catch (SQLiteException | IllegalStateException ignored) {
            }
        } else {
            // Clearing needs no open check here, because delete calls ensureOpen itself.
            delete("read", "_id_bible = ? AND _id_rec = ?", new String[]{String.valueOf(bibleId), String.valueOf(recId)});
        }
    }

    public synchronized boolean isChapterRead(long bibleId, long recId) {
        return count("read", "_id_bible = ? AND _id_rec = ?", new String[]{String.valueOf(bibleId), String.valueOf(recId)}) > 0;
    }

    /**
     * Example: a count of 260 with a total of 250 gives 250; a total of 0 or less leaves the count
     * as it is.
     */
    private static int capped(int count, int total) {
        return total > 0 ? Math.min(count, total) : count;
    }

    /**
     * Example: 25 of 200 gives 12.5. The cap keeps the result at 100 or less, and a total that is
     * not positive gives 0 instead of dividing by zero.
     */
    private static float percent(int count, int total) {
        return total > 0 ? 100f * Math.min(count, total) / total : 0f;
    }

    /**
     * Records read in this Bible, at most total (the caller's chapter count).
     */
    public synchronized int getReadCount(long bibleId, int total) {
        return capped(count("read", "_id_bible = ?", new String[]{String.valueOf(bibleId)}), total);
    }

    /**
     * Chapters read in one book, at most total (the caller's chapter count for that book).
     */
    public synchronized int getBookReadCount(long bibleId, long bookId, int total) {
        // Matches on _id_parent, so marks saved without a parent (-1) count toward no book.
        return capped(count("read", "_id_bible = ? AND _id_parent = ?", new String[]{String.valueOf(bibleId), String.valueOf(bookId)}), total);
    }

    /**
     * Percentage 0 to 100 of total read in this Bible; 0 when total is not positive.
     */
    public synchronized float getReadPercent(long bibleId, int total) {
        return percent(count("read", "_id_bible = ?", new String[]{String.valueOf(bibleId)}), total);
    }

    public synchronized float getBookReadPercent(long bibleId, long bookId, int total) {
        return percent(count("read", "_id_bible = ? AND _id_parent = ?", new String[]{String.valueOf(bibleId), String.valueOf(bookId)}), total);
    }

    /**
     * Time of the Bible's first read mark, or now when nothing is marked yet.
     */
    public synchronized long getStartDate(long bibleId) {
        long result = System.currentTimeMillis();
        if (!ensureOpen()) {
            return result;
        }
        try {
            // MIN over no rows still returns one row holding NULL; isNull catches that case and
            // the result stays at now.
            Cursor cursor = database.query("read", new String[]{"MIN(time)"}, "_id_bible = ?", new String[]{String.valueOf(bibleId)}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    result = cursor.getLong(0);
                }
                cursor.close();
            }
        } catch (SQLiteException | IllegalStateException ignored) {
        }
        return result;
    }

    /**
     * Number of chapters marked read since the start date. The statistics dialog divides it by
     * the days elapsed to get a chapters-per-day rate.
     */
    public synchronized long getReadChapterCount(long bibleId) {
        // Not capped, unlike getReadCount, so the result can exceed a chapter total.
        return count("read", "_id_bible = ?", new String[]{String.valueOf(bibleId)});
    }

    /**
     * Copies read flags kept in the Bible file into the store. Existing marks are kept. True when
     * all were stored, so the caller may clear the flags in the Bible file.
     */
    public synchronized boolean mergeReadFlags(main.BookRecord[] records, long bibleId) {
        if (records == null || bibleId == -1 || !ensureOpen()) {
            return false;
        }
        // One timestamp for the whole batch, so all merged marks share the same time.
        long now = System.currentTimeMillis();
        try {
            // The merge is all or nothing: an exception rolls back every insert and the method
            // returns false.
            database.beginTransaction();
            try {
                for (main.BookRecord record : records) {
                    if (record == null) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("_id_bible", bibleId);
                    values.put("_id_rec", record.id);
                    values.put("_id_parent", record.parentId);
                    values.put("time", now);
                    // Every non-null record in the array is marked as read, so the array must hold
                    // only the records to mark.
                    database.insertWithOnConflict("read", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return true;
        } catch (SQLiteException | IllegalStateException e) {
            return false;
        }
    }

    /**
     * mergeReadFlags for the Bible stored in this file. False when no Bible has that file name.
     */
    public boolean mergeReadFlagsForFile(main.BookRecord[] records, String fileName) {
        // Not synchronized; the id lookup runs without the lock, and mergeReadFlags takes the lock
        // itself.
        return mergeReadFlags(records, findBibleId(fileName, false));
    }
}
