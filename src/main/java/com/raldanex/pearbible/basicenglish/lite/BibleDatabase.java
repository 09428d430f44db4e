/*
 * Reads a book stored as a tree: b_titles rows link to their parent through parent_id and are
 * ordered among siblings by order_id, while b_texts holds the text for a record under the same
 * _id. openDatabase has to run first, since it sets mFolder and mFileName, which every later
 * ensureOpen uses to reopen the file. search builds a scratch table tmp inside the same file, and
 * the getTmp readers and getSearchText work only after it. Several methods read shared state from
 * main, such as currentBook, settings, viewMode and userStore.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * Wraps one SQLite book file found in AppConstants.dataDir or AppConstants.databasePath. Each
 * query reopens the file through ensureOpen when needed and swallows SQLite errors, returning
 * null, 0 or -1 instead.
 */
public class BibleDatabase {
	
	// Open database helper
	private DatabaseFileCopier mDbHelper = new DatabaseFileCopier();
	
	// Database
	private SQLiteDatabase mDatabase = null;
	
	// Database file name
	private String mFileName = "";
	
	// Database folder
	private String mFolder = "";
	
	/**
	 * Result of the last openDatabase call.
	 */
	private LookupResult mStatus = LookupResult.NOT_FOUND_OR_CORRUPTED;
	
	/**
	 * Root entry returned by getBooks and passed to search, which matches the phrase against name
	 * and uses id as the parent for chapter lookups; rank is not set in this class.
	 */
	public static class Book
	{
		String name;
		long id;
		long parentId;
		long orderId;
		int rank;
	};
	
	/**
	 * Row of b_titles as read by getTitle, getChildTitles and findTitle; only getTitle fills
	 * orderId, so it stays 0 from the other two.
	 */
	class Title
	{
		long id;
		long parentId;
		String name;
		int flag;
		long orderId;
	};
	
	/**
	 * Holds name, description, author and time of one b_titles row as returned by getBookInfo.
	 */
	class BookInfo
	{
		String title;
		String description;
		String author;
		String time;
	};
	
	
	/**
	 * Working value in chooseStorageDirectory, mapped at its end to dataDir, databasePath or null.
	 */
	public static enum StorageLocation
	{
		INTERNAL,			// Internal data storage
		SD,					// SD card
		ERROR				// Unknown error has occurred
	};
	
	/**
	 * FOUND_ON_SD means the file was found in AppConstants.dataDir, and FOUND_ON_INT means
	 * AppConstants.databasePath.
	 */
	public static enum LookupResult
	{
		FOUND_ON_SD,			// Found on SD card
		FOUND_ON_INT,			// Found in internal data folder
		NOT_FOUND_OR_CORRUPTED	// Not found on any known location or corrupted
	};
	
	/**
	 * Root entries are rows under parent 1 or 2, ordered by parent and then order_id. Returns null
	 * when there are none.
	 */
	public Book[] getBooks()
	{
		ensureOpen();
		Book[] result = null;
		
		if (mDatabase != null)
		{
			Cursor cursor = null;
			
			try
			{
				// Try to read root entries
				cursor = mDatabase.rawQuery("SELECT _id, parent_id, order_id, name FROM b_titles WHERE parent_id=1 OR parent_id=2 ORDER BY parent_id, order_id;", null);
			
				if (cursor != null)
				{
					if (cursor.getCount() > 0)
					{
						// Either catch leaves result as built so far, so a failure midway returns
						// an array whose later slots are null.
						result = new Book[cursor.getCount()];
					
						// Move cursor to the first record
						cursor.moveToFirst();
						
						// Rows are read in query order, so index i follows parent_id and then
						// order_id: all parent-1 entries come before any parent-2 entry.
						for (int i = 0; i < cursor.getCount(); i++)
						{
							result[i] = new Book();
							
							result[i].id = cursor.getLong(0);
							result[i].parentId = cursor.getLong(1);
							result[i].orderId = cursor.getLong(2);
							result[i].name =  new String(cursor.getString(3));
							cursor.moveToNext();
						}
					}
					
					// Close cursor
					cursor.close();
				}
			}
			catch (SQLiteException ex) {}
			catch (IllegalStateException ex) { }
		}
				
		return result;
	}
	
	/**
	 * Returns 0 on any error or when there are no children.
	 */
	public int countChildren(long parentId)
	{
		ensureOpen();
		int result = 0;
		
		if (mDatabase != null)
		{
			Cursor cursor = null;
			
			try
			{
				// Try to read titles
				cursor = mDatabase.rawQuery("SELECT _id FROM b_titles WHERE parent_id=" + parentId + ";", null);

				if (cursor != null)
				{
					if (cursor.getCount() > 0)
					{
						// Counts direct children only; grandchildren are not included.
						result = cursor.getCount();
					}
					
					cursor.close();
				}
			}
			catch (SQLiteException ex) {}
			catch (IllegalStateException ex) {}
		}
		
		return result;
	}
	
	/**
	 * Returns null when there are no children. Names are never null here, because missing names
	 * become "".
	 */
	public Title[] getChildTitles(long parentId)
	{
		ensureOpen();
		Title[] result = null;
		
		if (mDatabase != null)
		{
			Cursor cursor = null;
			
			try
			{
				// Try to read name
				cursor = mDatabase.rawQuery("SELECT _id,parent_id,name FROM b_titles WHERE parent_id='" + parentId + "' ORDER BY order_id;", null);

				if (cursor != null)
				{
					if (cursor.getCount() != 0)
					{
						// Move cursor to the first record
						cursor.moveToFirst();
						
						result = new Title[cursor.getCount()];
						
						for (int i = 0; i < cursor.getCount(); i++)
						{
							result[i] = new Title();
							
							result[i].id = cursor.getLong(0);
							result[i].parentId = cursor.getLong(1);
							if (cursor.getString(2) != null)
							{
								result[i].name =  cursor.getString(2);
							}
							else
							{
								result[i].name =  new String("");
							}						
							
							// Move cursor to the next record
							cursor.moveToNext();
						}
					}
					
					// Close cursor
					cursor.close();
				}
			}
			catch (SQLiteException ex) {}
			catch (IllegalStateException ex) {}
		}
				
		return result;
	}
	
	/**
	 * Unlike getChildTitles, name may be null here.
	 */
	Title getTitle(long recUid)
	{
		ensureOpen();
		Title result = null;
		
		if (mDatabase != null)
		{
			Cursor cursor = null;
			
			try
			{
				// Try to read name
				cursor = mDatabase.rawQuery("SELECT _id, parent_id, name, order_id FROM b_titles where _id="+Long.toString(recUid), null);
			
				if (cursor != null)
				{
					if (cursor.getCount() != 0)
					{
						// Move cursor to the first record
						cursor.moveToFirst();
						
						// Create new structure
						result = new Title();
						
						result.id = cursor.getLong(0);
						result.parentId = cursor.getLong(1);
						result.name =  cursor.getString(2);
						result.orderId =  cursor.getInt(3);
					}
					
					// Close cursor
					cursor.close();
				}
			}
			catch (SQLiteException ex) {}
			catch (IllegalStateException ex) {}
		}
		
		return result;
	}
	
	/**
	 * Returns null without a database, "" when no row matches.
	 */
	String getChapterText(long recUid)
	{
		// A caught SQLite error also leaves this "" default.
		String result = "";
		ensureOpen();
		
		if (mDatabase == null)
		{
			return null;
		}
		
		Cursor cursor = null;
		
		try
		{
			// Try to read text
			cursor = mDatabase.rawQuery("SELECT text FROM b_texts where _id="+Long.toString(recUid), null);
		
			if (cursor != null)
			{
				if (cursor.getCount() != 0)
				{
					// Move cursor to the first record
					cursor.moveToFirst();
					
					result =  cursor.getString(0);
					
					// French texts get "&#39" replaced by an apostrophe and U+009C replaced by
					// U+0153 (œ).
					if (main.currentBook.language.equals("FR") == true)
					{
						result = result.replaceAll("&#39", "'");
						result = result.replaceAll("\u009c", "\u0153");						
					}
				}
									
				// Close cursor
				cursor.close();
			}
		}
		catch (SQLiteException ex) {}
		catch (IllegalStateException ex) {}
		
		return result;
	}
	
	long getParentId(long recUid)
	{
		ensureOpen();
		// -1 is returned without a database, on a caught error or when recUid has no row, so
		// callers can't tell these apart.
		long result = -1;
		
		if (mDatabase != null)
		{
			Cursor cursor = null;
			
			try
			{
				// Try to read parent id
				cursor = mDatabase.rawQuery("SELECT parent_id FROM b_titles where _id="+Long.toString(recUid), null);
			
				if (cursor != null)
				{
					if (cursor.getCount() != 0)
					{
						// Move cursor to the first record
						cursor.moveToFirst();
						
						result = cursor.getLong(0);				
					}
					
					// Close cursor
					cursor.close();
				}
			}
			catch (SQLiteException ex) {}
			catch (IllegalStateException ex) {}
		}
		
		return result;
	}
	
	int getDepth(long recUid)
	{
		// Walks up the parent chain until a title is missing. The starting record counts as depth
		// 0, so a record with two existing ancestors gives 2. A missing record gives -1.
		if (recUid == -1) return -1;
		int result = -1;
		
		while (true)
		{
			// Each level costs one getTitle query; a failure to open the database also makes
			// getTitle return null, so the walk stops and returns the depth reached so far.
			Title title = getTitle(recUid);
			
			if (title == null)
			{
				break;
			}
			
			result++;
			// Example: record 300 with parent 30, whose parent 3 has parent 1; if _id 1 has no
			// row, titles 300, 30 and 3 are found and the result is 2.
			recUid = title.parentId;
		}
		
		return result;
	}
	
	public int resetReadFlags()
	{
		ensureOpen();
		// result is never changed, so the caller gets 0 whether the update ran or a caught error
		// stopped it.
		int result = 0;
		
		if (mDatabase != null)
		{
			try
			{
				// Clear read flags
				mDatabase.execSQL("UPDATE b_titles SET readFlag = 0");

			}
			catch (SQLiteException ex) {}
			catch (IllegalStateException ex) {}		
		}
		
		return result;
	}
	
	public main.BookRecord[] getReadFlags()
	{
		ensureOpen();
		main.BookRecord[] result = null;
		
		if (mDatabase != null)
		{
			Cursor cursor = null;
			
			// Used as the bound when the count query fails.
			int maxOldTestamentItem = 2;
			
			// Count entries under parent 2000
			try
			{
				cursor = mDatabase.rawQuery("SELECT _id FROM 'b_titles' WHERE parent_id = 2000", null);
			
				if (cursor != null)
				{
					// If this query throws, the bound stays 2, and only ids 1 and 2 outside parent
					// 2000 count as section 1.
					maxOldTestamentItem = cursor.getCount();
					cursor.close();
				}
			}
			catch (SQLiteException ex) {}
			catch (IllegalStateException ex) {}
			
			try
			{
				// Try to read entries marked as read
				cursor = mDatabase.rawQuery("SELECT _id, parent_id FROM 'b_titles' WHERE readFlag > 0", null);
			
				if (cursor != null)
				{
					if (cursor.getCount() > 0)
					{
						// Move cursor to the first record
						cursor.moveToFirst();
						
						// Null is returned when no row has readFlag above 0, not an empty array.
						result = new main.BookRecord[cursor.getCount()];
						
						for (int i = 0; i < cursor.getCount(); i++)
						{
							result[i] = new main.BookRecord();
							
							result[i].id = cursor.getLong(0);
							result[i].parentId = cursor.getLong(1);
							
							// Section rule: children of parent 2000 are section 0. Other ids up to
							// the number of parent-2000 children are section 1, larger ids are
							// section 2. With 39 such children, id 39 is section 1 and id 40 is
							// section 2.
							if (result[i].parentId == 2000)
							{
								result[i].section = 0;
							}
							else
							{
								if (result[i].id <= maxOldTestamentItem)
								{
									result[i].section = 1;
								}
								else
								{
									result[i].section = 2;
								}							
							}
							
							cursor.moveToNext();
						}		
					}
					
					// Close cursor
					cursor.close();
				}
			}
			catch (SQLiteException ex) {}
			catch (IllegalStateException ex) {}
		}
		
		return result;
	}
	
	/**
	 * Never null while a database is open. When no row matches, the fields stay null.
	 */
	public BookInfo getBookInfo(long recId)
	{
		// Create structure
		BookInfo result = new BookInfo();
		
		ensureOpen();
		
		if (mDatabase == null)
		{
			return null;
		}
		
		Cursor cursor = null;
		
		try
		{
			// Try to read details
			cursor = mDatabase.rawQuery("SELECT name,description,author,time FROM b_titles where _id=" + recId, null);
		}
		catch (SQLiteException ex) {}
		catch (IllegalStateException ex) {}
		
		// If rawQuery threw, cursor stays null and the result keeps all four fields null, just as
		// when no row matches.
		if (cursor != null)
		{
			if (cursor.getCount() != 0)
			{
				// Move cursor to the first record
				cursor.moveToFirst();
				
				if (cursor.getCount() != 0)
				{
					result.title =  cursor.getString(0);
					result.description = cursor.getString(1);
					result.author = cursor.getString(2);
					result.time = cursor.getString(3);
				}	
			}
			
			// Close cursor
			cursor.close();

		}

		return result;
	}
	
	/**
	 * Finds the child of parentId whose order_id equals orderId and returns null when there is
	 * none; search calls it with a chapter number minus one. orderId is not filled in.
	 */
	public Title findTitle(long parentId, long orderId)
	{
		ensureOpen();
		Title title = null;
		
		if (mDatabase != null)
		{
			Cursor cursor = null;
			
			try
			{
				// Try to read name
				cursor = mDatabase.rawQuery("SELECT _id,parent_id,name FROM b_titles WHERE parent_id='" + parentId + "' AND order_id='" + orderId + "'", null);

				if (cursor != null)
				{
					if (cursor.getCount() != 0)
					{
						// Move cursor to the first record
						cursor.moveToFirst();
						
						// Create new structure
						title = new Title();

						title.id = cursor.getLong(0);
						title.parentId = cursor.getLong(1);
						
						if (cursor.getString(2) != null)
						{
							title.name =  cursor.getString(2);
						}
						else
						{
							title.name =  new String("");
						}
					}
					
					// Close cursor
					cursor.close();
				}
			}
			catch (SQLiteException ex) {}
			catch (IllegalStateException ex) {}
		}
		
		return title;
	}
	
	/**
	 * Always closes the current database first, so even a failing call leaves nothing open;
	 * mStatus keeps the outcome for getStatus.
	 */
	public LookupResult openDatabase(String fileName, int expectedRecordCount)
	{
		// Previous database may be opened and it should be closed
		closeDatabase();
		
		// A null or empty name closes the database and reports NOT_FOUND_OR_CORRUPTED.
		if (fileName == null || fileName.equals(""))
		{
			mStatus = LookupResult.NOT_FOUND_OR_CORRUPTED;
			return mStatus;
		}
				
		// Stays NOT_FOUND_OR_CORRUPTED unless one of the two locations passes hasRowCount.
		LookupResult result = LookupResult.NOT_FOUND_OR_CORRUPTED;
		
		// Remember file name
		mFileName = fileName;
		
		// What is the source data for the database?
		File file = new File(AppConstants.dataDir, mFileName);
		
		if (file.exists() == true)
		{
			// mFolder must be set before hasRowCount, because ensureOpen opens mFolder/mFileName.
			mFolder = AppConstants.dataDir;
			
			// Try to read from it small piece of data to ensure data validity
			if (hasRowCount(expectedRecordCount) == true)
			{
				result = LookupResult.FOUND_ON_SD;
			}
			else
			{
				// Invalid database: close it and delete the file
				closeDatabase();
				// The file is deleted and the internal path is still tried below: a dataDir copy
				// with the wrong row count is removed, and a valid databasePath copy then gives
				// FOUND_ON_INT.
				file.delete();				
			}
		}
		
		if (result == LookupResult.NOT_FOUND_OR_CORRUPTED)
		{
			file = new File(AppConstants.databasePath, mFileName);
			
			if (file.exists() == true)
			{
				// Changing mFolder redirects the next ensureOpen, which runs inside hasRowCount
				// because the database is closed at this point.
				mFolder = AppConstants.databasePath;
				
				// Try to read from it small piece of data to ensure data validity
				if (hasRowCount(expectedRecordCount) == true)
				{
					result = LookupResult.FOUND_ON_INT;
				}
				else
				{
					// Invalid database: close it and delete the file
					closeDatabase();
					file.delete();				
				}
			}
		}
		
		// Clear parameters
		if (result == LookupResult.NOT_FOUND_OR_CORRUPTED)
		{
			// Both fields are cleared, so a later ensureOpen has no path to open; the previous
			// database was already closed at entry.
			mFolder = "";
			mFileName = "";
		}
		
		mStatus = result;
		return result;
	}
	
	/**
	 * Rebuilds the tmp table from the phrase and returns a cursor over it, filtered by the
	 * testament or current-book options and ordered by canonical position or by weight. Returns
	 * null when the phrase is null or no database can be opened.
	 */
	public Cursor search(String stringToFind, Book[] books)
	{
		Cursor cursor;
		
		Log.e("102500", "*** string to find: " + stringToFind + " ***");

		long startTime = System.currentTimeMillis();

		
		if (stringToFind == null) return null;
		
		ensureOpen();

		if (mDatabase == null) return null;
		
		
		// Runs of spaces are collapsed before the book-name match and the length comparison above,
		// which count characters.
		while (stringToFind.contains("  "))
			stringToFind = stringToFind.replaceAll("  ", " ");
		
		// Trimming after collapsing leaves at most one space between words and none at either end:
		// "  In  the " becomes "In the".
		stringToFind = stringToFind.trim();
		
		int bookIndex = -1;
		String chapterNumber = "";
		String verseNumber = "";
		int searchType = -1;
		
		// Look for a book name at the start of the phrase
		bookIndex = FontUtils.findPrefixIndex(books, stringToFind);
		
		// bookIndex stays -1 when no book name prefixes the phrase; searchType then stays -1, and
		// only the text match below fills tmp.
		if (bookIndex != -1)
		{
			// A phrase longer than the matched book name carries a chapter or verse after it. An
			// equal length means the book alone was requested.
			if (stringToFind.length() != books[bookIndex].name.trim().length())
			{
				// The remainder keeps its leading space: a book named "Name" and the phrase "Name
				// 3:5" leave " 3:5" for parseVerseRef.
				String chapterVerse = stringToFind.substring(books[bookIndex].name.trim().length());
				
				if (chapterVerse != null && chapterVerse != "")
				{
					// find chapter and verse
					String[] array = FontUtils.parseVerseRef(chapterVerse);
					// Element 0 is read as the chapter and element 1 as the verse; a verse sets
					// searchType to 2 even when no chapter was found.
					searchType = -1;
					
					if (array[0].length()>0)
					{
						// 1 means a chapter alone; the next check raises it to 2 when a verse
						// follows.
						searchType = 1;
						chapterNumber = array[0];
					}
					
					if (array[1].length()>0)
					{
						searchType = 2;
						verseNumber = array[1];
					}
					
					Log.e("102500", "searchType " + searchType + " | chapterNum " + chapterNumber + " | verseNum " + verseNumber);
				}
			}
			else
			{
				// Search by book only
				searchType = 0;
			}
		}
		
		mDatabase.rawQuery("PRAGMA journal_mode = OFF", null).close();
		
		// On the first search tmp does not exist yet, so the failing DROP is ignored. CREATE then
		// rebuilds the table for each search.
		try {mDatabase.execSQL("DROP TABLE tmp;");} catch (SQLiteException ex) {}
		
		try {mDatabase.execSQL("CREATE TABLE tmp(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"db_id INTEGER, level INTEGER, text TEXT, search_text TEXT, " +
				"parent_id INTEGER, testament_id INTEGER, " +
				"book TEXT, chapter TEXT, verse TEXT, order_id INTEGER, book_order_id INTEGER, " +
				"weight INTEGER, reserved INTEGER);");
			// This index is on the column used by the ORDER BY weight DESC query at the end.
			mDatabase.execSQL("CREATE INDEX tmpIndexWeight ON tmp (weight);"); }
		catch (SQLiteException ex) {}
		
		// -1 means no book was matched or the remainder held neither chapter nor verse, so no
		// reserved row is added.
		if (searchType != -1)
		{
			if (searchType == 0)
			{
				try
				{
					// Phrase is exactly a book name: a single reserved row for that book is shown
					// at level 1.
					mDatabase.execSQL("insert into tmp(db_id, level, weight, reserved) values('" + books[bookIndex].id + "', '1', '100500', '1')");	
				}
				catch (SQLiteException ex) {}
				catch (IllegalStateException ex) {}
			}
			else if (chapterNumber.length() > 0)
			{
				// Chapter numbers typed by the user start at 1 while order_id starts at 0, so "3"
				// looks up order_id 2. A verse given without a chapter adds no reserved row.
				Title chapter = findTitle(books[bookIndex].id, Long.valueOf(chapterNumber).longValue()-1);
				
				// A chapter number past the end of the book makes findTitle return null, and no
				// reserved row is added.
				if (chapter != null)
				{
					try
					{
						// Reserved row for the requested chapter. Verse is "" when only a chapter
						// was typed.
						mDatabase.execSQL("insert into tmp(db_id, verse, weight, reserved) values('" + chapter.id + "', ?, '100500', '1')", new Object[] { verseNumber });	
					}
					catch (SQLiteException ex) {}
					catch (IllegalStateException ex) {}
				}
			}
		}
		
		// Reserved rows, when added above, hold the lowest _id values, so the later search_text
		// update on _id 1 marks the reserved row if there is one and otherwise the first text
		// match. LIKE treats % and _ typed in the phrase as wildcards. The weight update further
		// down counts occurrences in the tag-stripped lowercase text: for text "love is love" and
		// phrase "love", the weight is (12 - 4) / 4 = 2.
		try
		{
		// Find records in texts
		mDatabase.execSQL("insert into tmp(db_id, text) select _id, text from b_texts where LOWER(text) like('%' || ? || '%')", new Object[] { stringToFind.toLowerCase() });
		}
		catch (SQLiteException ex) {}
		catch (IllegalStateException ex) {}
		
		// Update order_id
		mDatabase.execSQL("update tmp set order_id = (select order_id from b_titles T1 where T1._id=tmp.db_id)");
		
		// Update parent_id
		mDatabase.execSQL("update tmp set parent_id = (select parent_id from b_titles T1 where T1._id=tmp.db_id)");
		
		// Update book_order_id
		mDatabase.execSQL("update tmp set book_order_id = (select order_id from b_titles T1 where T1._id=tmp.parent_id)");
		
		// Update testament_id
		mDatabase.execSQL("update tmp set testament_id = (select parent_id from b_titles T1 where T1._id=tmp.parent_id)");

		// Update chapter
		mDatabase.execSQL("update tmp set chapter = (select name from b_titles T1 where T1._id = tmp.db_id)");
		
		// Update book
		mDatabase.execSQL("update tmp set book = (select name from b_titles T1 where T1._id=tmp.parent_id)");
		
		// Update weight
		mDatabase.execSQL("update tmp set weight = (select (length(" + stripTagsSql() + ")-length(replace(" + stripTagsSql() + ", lower(?),'')))/length(lower(?)) from b_texts T1 where T1._id=db_id)", new Object[] { stringToFind, stringToFind });

		// Update search text
		mDatabase.execSQL("update tmp set search_text = ? WHERE _id = '1';", new Object[] { stringToFind });

		// Update reserved
		mDatabase.execSQL("update tmp set weight = '100500' WHERE reserved = '1';");
		// A testament_id of -1 lets reserved rows pass every testament or current-book filter
		// below, and puts them first in ascending canonical order.
		mDatabase.execSQL("update tmp set testament_id = '-1' WHERE reserved = '1';");
		// With weight 100500 and these -1 values, reserved rows come first under both sort orders:
		// ascending canonical order starts at -1, and descending weight starts at 100500 unless a
		// text match counts more occurrences.
		mDatabase.execSQL("update tmp set book_order_id = '-1' WHERE reserved = '1';");
		mDatabase.execSQL("update tmp set order_id = '-1' WHERE reserved = '1';");

		// parentOrderId is the record itself, or its parent when viewMode is 3, and feeds only the
		// current-book filter.
		long parentOrderId = main.settings.recUid;
		if (main.viewMode == 3)
		{
			parentOrderId = getParentId(main.settings.recUid);
		}

		String selection = "";

		// Options are tested in this order and only the first true one applies; with none selected
		// there is no WHERE clause and every tmp row is returned. testament_id is the parent of a
		// row's book, so 1 and 2 match the root parents read by getBooks.
		if (main.settings.searchOptionsOldTestamentSelected == true)
		{
			selection = " WHERE testament_id = '1' OR testament_id = '-1' ";
		}
		else if (main.settings.searchOptionsNewTestamentSelected == true)
		{
			selection = " WHERE testament_id = '2' OR testament_id = '-1' ";
		}
		else if (main.settings.searchOptionsCurrentSelected == true)
		{
			// Reserved rows still pass through testament_id -1; every other row must sit directly
			// under parentOrderId.
			selection = " WHERE parent_id = '" + parentOrderId + "' OR testament_id = '-1' ";
		}
		
		// query tmp table
		if (main.settings.sortTypeSearch == 0)
		{
			cursor = mDatabase.rawQuery("SELECT _id, db_id, parent_id, level, book, chapter, text, verse FROM tmp " + selection + "ORDER BY testament_id, book_order_id, order_id ASC;", null);
		}
		else
		{
			cursor = mDatabase.rawQuery("SELECT _id, db_id, parent_id, level, book, chapter, text, verse FROM tmp " + selection + "ORDER BY weight DESC;", null);
		}
			
		mDatabase.rawQuery("PRAGMA journal_mode = ON", null).close();
		
		Log.e("102500", "overallTime: " + (System.currentTimeMillis()-startTime));

		// The cursor reads tmp, which the next search drops and rebuilds; the getTmp readers below
		// take the _id column of this cursor as their id.
		return cursor;
	}

	public boolean existsInAnyLocation(String fileName)
	{
		// What is the source data for the database?
		File dataDirFile = new File(AppConstants.dataDir, fileName);
		File databasePathFile = new File(AppConstants.databasePath, fileName);
		
		boolean fileAlreadyExists = false;
		
		try
		{
			// An exception here leaves the result as computed so far.
			fileAlreadyExists = dataDirFile.exists();
			fileAlreadyExists |= databasePathFile.exists();
		}
		catch (Exception ex)
		{
			
		}

		return fileAlreadyExists;
	}
	
	public boolean isOpen()
	{
		return mDbHelper.isDatabaseOpen(mDatabase);
	}
	
	/**
	 * Returns true only when this call opened the database. It returns false when the database was
	 * already open or could not be opened, so callers test mDatabase instead.
	 */
	public boolean ensureOpen()
	{
		if (isOpen()) return false;
		
		try
		{
			// Open database for desired parameters
			mDatabase = mDbHelper.openDatabase(mDatabase, mFolder, mFileName);
		}
		catch (SQLiteException ex)
		{
			// Mark database as invalid
			mDatabase = null;
			return false;
		}
		
		// The helper reopens mFolder/mFileName, so a prior openDatabase must have set them; after
		// a failed openDatabase both are empty.
		return mDatabase != null;
	}
	
	public void closeDatabase()
	{
		// Close database and clean resources
		mDatabase = mDbHelper.closeDatabase(mDatabase);
	}
	
	/**
	 * The current database is closed first, even when it is not oldFileName. mFolder and mFileName
	 * keep their values, so a later ensureOpen tries that path again.
	 */
	public void deleteDatabaseFiles(String oldFileName)
	{
		// try to delete old database
		closeDatabase();


		File dataDirFile = new File(AppConstants.dataDir, oldFileName);
		if (dataDirFile.exists())
		{
			dataDirFile.delete();
		}
		
		File databasePathFile = new File(AppConstants.databasePath, oldFileName);
		if (databasePathFile.exists())
		{
			databasePathFile.delete();
		}
	}
	
	/**
	 * Collects ids exactly three levels below recUid, in order_id order at each level. A branch
	 * that is shallower adds nothing. Returns an empty array when none are found and null only
	 * without a database.
	 */
	public long[] getLeafIds(int recUid)
	{
		// Holds boxed Long values in the order they are found.
		ArrayList leafsArray = new ArrayList();
		
		ensureOpen();
		if (mDatabase == null) return null;
				
		Cursor cursor = null;
		// The three nested queries walk the child, grandchild and leaf levels, each ordered by
		// order_id.
		try {cursor = mDatabase.rawQuery("SELECT _id FROM 'b_titles' WHERE parent_id=" + recUid + " ORDER BY order_id ASC", null);}
		catch (SQLiteException ex) {}
		catch (IllegalStateException ex) {}
		if (cursor != null)
		{
			if (cursor.getCount()>0)
			{
				// Move cursor to the first record
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++)
				{
					long childId;
					childId = cursor.getLong(0);
					// The outer cursor is advanced before the nested queries, which run on their
					// own cursors.
					cursor.moveToNext();

					Cursor grandchildCursor = null;
					try {grandchildCursor = mDatabase.rawQuery("SELECT _id FROM 'b_titles' WHERE parent_id=" + childId + " ORDER BY order_id ASC", null);}
					catch (SQLiteException ex) {}
					catch (IllegalStateException ex) {}
					if (grandchildCursor != null)
					{
						if (grandchildCursor.getCount()>0)
						{
							// Move cursor to the first record
							grandchildCursor.moveToFirst();
							for (int j = 0; j < grandchildCursor.getCount(); j++)
							{
								long grandchildId;
								grandchildId = grandchildCursor.getLong(0);
								grandchildCursor.moveToNext();

								Cursor leafCursor = null;
								try {leafCursor = mDatabase.rawQuery("SELECT _id FROM 'b_titles' WHERE parent_id=" + grandchildId + " ORDER BY order_id ASC", null);}
								catch (SQLiteException ex) {}
								catch (IllegalStateException ex) {}
								if (leafCursor != null)
								{
									if (leafCursor.getCount()>0)
									{
										// Move cursor to the first record
										leafCursor.moveToFirst();
										for (int k = 0; k < leafCursor.getCount(); k++)
										{
											long leafId;
											leafId = leafCursor.getLong(0);
											leafCursor.moveToNext();
											
											// Depth-first order: for recUid 1 with children 10 and
											// 11, all leaves under the children of 10 come before
											// any under the children of 11.
											leafsArray.add(new Long(leafId));
										}
									}
									leafCursor.close();
								}
							}
						}
						grandchildCursor.close();
					}
				}
			}
			cursor.close();
		}
		
		// A caught error on the first query gives an empty array, not null.
		long[] leafs = new long[leafsArray.size()];

		for (int i = 0; i < leafsArray.size(); i++)
		{
			leafs[i] = ((Long)leafsArray.get(i)).longValue();
		}
		
		return leafs;
	}

	/**
	 * Returns null when there are no children. Names and descriptions stay null when the columns
	 * are null.
	 */
	public main.VerseRecord[] getChildSummaries(long recUid)
	{
		ensureOpen();

		if (mDatabase == null) return null;
		
		Cursor cursor = null;
		main.VerseRecord[] leafs = null;
		
		try
		{
			cursor = mDatabase.rawQuery("SELECT _id, name, description FROM 'b_titles' WHERE parent_id=" + recUid + " ORDER BY order_id ASC", null);
			if (cursor != null)
			{
				if (cursor.getCount()>0)
				{
					// Move cursor to the first record
					cursor.moveToFirst();
					
					leafs = new main.VerseRecord[cursor.getCount()];
					
					for (int i = 0; i < cursor.getCount(); i++)
					{
						leafs[i] = new main.VerseRecord();
						
						leafs[i].id = cursor.getLong(0);
						if (cursor.getString(1) != null)
						{
							leafs[i].title = new String(cursor.getString(1));
						}
						if (cursor.getString(2) != null)
						{
							leafs[i].description = new String(cursor.getString(2));
						}
						
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
		}
		catch (SQLiteException ex) {}
		catch (IllegalStateException ex) {}
				
		if (leafs != null)
		{
			// Only a non-null array is passed to main.userStore.fillVerses, together with the
			// current book id and recUid, before it is returned.
			main.userStore.fillVerses(leafs, main.currentBook.id, recUid);
		}
		
		return leafs;
	}

	public main.BreadcrumbRecord[] getBreadcrumbs(String topLevelName, long recUid, int menuType)
	{
		ensureOpen();
		if (mDatabase == null) return null;
		
		ArrayList resultList = new ArrayList();
		
		Title title = getTitle(recUid);
		// The record must exist: its parent id is read without a null check.
		long parentId = title.parentId;
		long level = menuType;
		
		// Add top level item
		main.BreadcrumbRecord topItem = new main.BreadcrumbRecord();
		// The top item uses id -1 and level -1 and carries the caller's topLevelName instead of a
		// database row.
		topItem.id = -1;
		topItem.name = topLevelName;
		topItem.level = -1;
		
	  	// Add all levels above current
	  	while(true)
	  	{
	  		// The first pass reads the parent of recUid, so the record itself never joins the
	  		// trail; it appears instead among its parent's children, which are added after the
	  		// loop.
	  		title = getTitle(title.parentId);
		 	        	
	  		if (title == null)
	  		{
	  			break;
	  		}

	  		main.BreadcrumbRecord item = new main.BreadcrumbRecord();
	        	
	  		level--;
	        	
	  		item.id = title.id;
	  		item.name = title.name;
	  		item.level = level;
	        	
	  		// Each ancestor is inserted at the front with a level one lower. With menuType 3 the
	  		// list reads top (-1), grandparent (1), parent (2).
	  		resultList.add(0, item);
	  	}

		// The top item goes in after the loop so it comes before all ancestors.
		resultList.add(0, topItem);	
	  	
      	// Add children of the parent item
      	Title[] titles = getChildTitles(parentId); 
        
      	// titles includes recUid itself among its parent's children, so it is non-null while the
      	// queries succeed. The array is the trail followed by those siblings.
      	main.BreadcrumbRecord[] results = new main.BreadcrumbRecord[resultList.size() + titles.length];
      	
      	for (int j = 0; j < resultList.size(); j++)
      	{
      		results[j] = (main.BreadcrumbRecord)resultList.get(j);
      	}

      	// Transform database structure to main structure
      	for (int j = 0; j < titles.length; j++)
      	{
      		results[resultList.size() + j] = new main.BreadcrumbRecord();
      		results[resultList.size() + j].id = titles[j].id;
        	
      		if (titles[j].name != null)
      		{
      			results[resultList.size() + j].name = new String(titles[j].name);
      		}
      		else
      		{
      			results[resultList.size() + j].name = new String("");
      		}
        	
      		// Every sibling gets menuType as its level, one above the level of the nearest
      		// ancestor.
      		results[resultList.size() + j].level = menuType;
      	}
		
		
		return results;
	}

	/**
	 * Picks dataDir when it is non-empty, external storage is mounted writable and at least 12 MB
	 * is free. Otherwise it picks databasePath when internal storage has 12 MB free, and otherwise
	 * returns null after a toast.
	 */
	public String chooseStorageDirectory()
	{
		// Choose location to retrieve files:
		// 1. Read from SD if it is available
		// 2. Read from internal data folder if it is available
		// 3. Otherwise signal error
		StorageLocation location = StorageLocation.INTERNAL;
		
		// matches("") is true only for the empty string.
		if (AppConstants.dataDir.matches("") != true)
		{
			// A non-empty dataDir first selects SD; the two state checks that follow can still
			// override it.
			location = StorageLocation.SD;
		}

		// A read-only mount is also not MEDIA_MOUNTED, so this test and the next one both send it
		// to INTERNAL.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) != true)
		{
			location = StorageLocation.INTERNAL;
		}

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY) == true)
		{
			location = StorageLocation.INTERNAL;
		}
		
		if (location == StorageLocation.SD)
		{
			// Check free space on SD card
			long freeSpaceAvailable = FontUtils.dataFreeSpace() / (1024*1024);
			
			// Check free space minimum (12 MB)
			if (freeSpaceAvailable < 12)
			{
				location = StorageLocation.INTERNAL;

				Toast.makeText(main.activeContext, main.activeContext.getResources().getString(R.string.app_message_nofreespace) + Long.toString(freeSpaceAvailable)
				         + main.activeContext.getResources().getString(R.string.app_message_nofreespace2)	, Toast.LENGTH_SHORT).show();
			}
		}
		
		if (location == StorageLocation.INTERNAL)
		{
			// Check free space
			long freeSpaceAvailable = FontUtils.databaseFreeSpace();

			// Check free space minimum (12 MB)
			if (freeSpaceAvailable < 12*1024*1024)
			{
				// databaseFreeSpace is compared in bytes against 12 * 1024 * 1024 = 12,582,912,
				// and the toast shows it rounded down to megabytes.
				location = StorageLocation.ERROR;

				Toast.makeText(main.activeContext, main.activeContext.getResources().getString(R.string.app_message_nofreespace) + 
						Long.toString(freeSpaceAvailable/(1024*1024)) + 
				         main.activeContext.getResources().getString(R.string.app_message_nofreespace2)	, Toast.LENGTH_SHORT).show();
			}
		}
		
		// An SD choice that failed its free-space test has already become INTERNAL, so it ends
		// here as databasePath or, after the second test, as null.
		if (location == StorageLocation.SD)
		{
			return AppConstants.dataDir;
		}
		else if (location == StorageLocation.INTERNAL)
		{
			return AppConstants.databasePath;
		}
		
		return null;
	}
	
	/**
	 * True when either b_titles or b_texts has exactly expectedRecordCount rows. The same count is
	 * used for both tables.
	 */
	private boolean hasRowCount(long expectedRecordCount)
	{
		ensureOpen();
		if (mDatabase == null) return false;
		
		boolean hasExpectedRowCount = false;
		
		Cursor cursor = null;
		
		// Query for titles
		try
		{
			// Try to read title count
			cursor = mDatabase.rawQuery("SELECT '_id' FROM b_titles", null);
		
			if (cursor != null)
			{
				// The query returns the literal '_id' once per row, so getCount equals the table's
				// row count. With 500 expected, a file with 1200 titles and 500 texts still passes
				// on the texts check.
				if (cursor.getCount() == expectedRecordCount)
					hasExpectedRowCount = true;
				cursor.close();
			}
		}
		catch (SQLiteException ex)	{}
		catch (IllegalStateException ex) { }
		
		// Query for verses
		try
		{
			// Try to read verse count
			cursor = mDatabase.rawQuery("SELECT '_id' FROM b_texts", null);
		
			if (cursor != null)
			{
				if (cursor.getCount() == expectedRecordCount)
					hasExpectedRowCount = true;
				cursor.close();
			}
		}
		catch (SQLiteException ex)	{}
		catch (IllegalStateException ex) { }
		
		return hasExpectedRowCount;
	}
	
	public LookupResult getStatus()
	{
		// Stays the last openDatabase result even after closeDatabase or deleteDatabaseFiles.
		return mStatus;
	}
	
	/**
	 * These tmp readers use mDatabase directly without ensureOpen, so they require an open
	 * database and a prior search.
	 */
	public int getTmpVerse(long id)
	{
		// The id is the tmp _id from the search cursor, not a b_titles id.
		Cursor cursor = mDatabase.rawQuery("SELECT verse FROM tmp WHERE _id=" + id + ";" , null);

		int result = -1;
		if ( cursor != null )
		{
			if ( cursor.getCount() != 0 )
			{
				cursor.moveToFirst();
				// Stored verse numbers start at 1 and the result starts at 0, so "5" gives 4. An
				// empty verse (chapter-only match) reads as 0 and gives -1.
				result = cursor.getInt(0);
				result -= 1;
			}
			cursor.close();
		}
		return result;
	}
	
	public String getTmpText(long id)
	{
		Cursor cursor = mDatabase.rawQuery("SELECT text FROM tmp WHERE _id=" + id + ";" , null);

		String result = "";
		if ( cursor != null )
		{
			if ( cursor.getCount() != 0 )
			{
				cursor.moveToFirst();
				result = cursor.getString(0);
			}
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Returns -1 when no tmp row has this id; otherwise returns db_id, which is a b_texts _id for
	 * text matches and a b_titles _id for reserved rows.
	 */
	public long getTmpDbId(long id)
	{
		Cursor cursor = mDatabase.rawQuery("SELECT db_id FROM tmp WHERE _id=" + id + ";" , null);

		long result = -1;
		if ( cursor != null )
		{
			if ( cursor.getCount() != 0 )
			{
				cursor.moveToFirst();
				result = cursor.getLong(0);
			}
			cursor.close();
		}
		return result;
	}
	
	public String getTmpPath(long id)
	{
		Cursor cursor = mDatabase.rawQuery("SELECT db_id, parent_id FROM tmp WHERE _id=" + id + ";" , null);

		long dbId = -1;
		long parentId = -1;
		if ( cursor != null )
		{
			if ( cursor.getCount() != 0 )
			{
				cursor.moveToFirst();
				dbId = cursor.getLong(0);
				parentId = cursor.getLong(1);
			}
			cursor.close();
		}
		String result = "";
		// Requires both ids to exist in b_titles, because their names are read without a null
		// check.
		if ( dbId != -1 && parentId != -1 )
		{
			// Produces "book name, record name" from the row's parent title and its own title.
			result += getTitle(parentId).name + ", ";
			result += getTitle(dbId).name;
		}
		return result;
	}
	
	public String getSearchText()
	{
		// Only the row with _id 1 gets search_text in search, so this returns the trimmed,
		// space-collapsed phrase of the last search, or "" when tmp is empty.
		Cursor cursor = mDatabase.rawQuery("SELECT search_text FROM tmp WHERE search_text not null;" , null);

		String result = "";
		if ( cursor != null )
		{
			if ( cursor.getCount() != 0 )
			{
				cursor.moveToFirst();
				result = cursor.getString(0);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Builds one nested SQL expression that lowercases the text column and strips every listed tag
	 * from it. Each later tag wraps the innermost "text", so after two tags the result is
	 * replace(lower(replace(lower(text), lower('</div>'),'')), lower('<div>'),''). The last tag in
	 * the list is applied first.
	 */
	public String stripTagsSql()
	{
		String tagRemoval;

		String[] tags = { "<div>", "</div>", "<b class=n>", "<b>", "</b>", "<hr>", "<br>", "&quot;" };
		String removalTemplate = "replace(lower(text), lower('tag'),'')";

		// tags[0] is reused as the growing expression, so the original first tag is used only
		// here.
		tags[0] = removalTemplate.replace("tag", tags[0]);
		for (int i = 1; i < tags.length; i++)
		{
			// next string in tags
			tagRemoval = removalTemplate.replace("tag", tags[i]);

			// find and replace
			tags[0] = tags[0].replaceAll("text", tagRemoval);
		}

		return tags[0];
	}
	
	public int countChapters()
	{
		ensureOpen();
		if (mDatabase == null) return 0;
		
		int size = 0;
		Cursor cursor = null;
		
		try
		{
			// Counts every b_texts row, whatever level it belongs to, and returns 0 without a
			// database, on error or for an empty table.
			cursor = mDatabase.rawQuery("SELECT _id FROM b_texts", null);
		
			if (cursor != null)
			{
				if (cursor.getCount() != 0)
				{
					// Move cursor to the first record
					cursor.moveToFirst();
					size = cursor.getCount();
				}
				
				cursor.close();
			}
		}
		catch (SQLiteException ex) {}
		catch (IllegalStateException ex) {}
		
		return size;
	}
}
