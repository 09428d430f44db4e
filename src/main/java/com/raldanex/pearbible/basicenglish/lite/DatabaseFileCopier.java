package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

// Class to handle copying resource file to the internal storage and opening it.
public class DatabaseFileCopier {
    
    // Get DB version stored as a 4-byte integer at offset 60 of the database file.
    private int readDbVersion(String dbPath, String dbName) {
        // Stays 0 when the file is missing or cannot be read, so such a file always looks older
        // than any positive current version.
        int result = 0;
        File f = new File(dbPath, dbName);

        try {
            RandomAccessFile raf = new RandomAccessFile(f, "r");
            // SQLite keeps the user_version header field at byte 60. It is big-endian, which is
            // ByteBuffer's default order, so no byte swap is needed.
            raf.seek(60);
            byte [] buffer = new byte[4];
            raf.read(buffer, 0, 4);
            result = ByteBuffer.wrap(buffer).getInt();
            raf.close();
        }
        catch (Exception ex) {
        }

        return result;
            
    }

    private boolean fileExists(String dbPath, String dbName){
        
        File file = new File(dbPath, dbName);
        return file.exists();
    }

    // Close database
    public SQLiteDatabase closeDatabase(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            db.close();
        }
        return null;
    }

    // Open database ---------------------------------------------------
  	public SQLiteDatabase openDatabase(SQLiteDatabase database, String dbPath, String dbName) {

  	    // A missing file yields null rather than an open attempt.
  	    if (!fileExists(dbPath, dbName)) return null; // Trying to open not existing file
  	    // An already open handle is handed back, so no second connection is made.
  	    if (database != null && database.isOpen()) return database; // Return opened db

        try {
            // The path and name are joined directly, so dbPath must end with a slash.
            return SQLiteDatabase.openDatabase(dbPath + dbName, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch (SQLiteException anException) {
  		}
  		
  		return null;
  	}


  	// This method copies the resource file when the stored version is older or the file is missing
    // Required info:
    // 1) Android Context
    // 2) Raw resource file name (without extension)
    // 3) Destination file folder (with trailing slash!)
    // 4) Destination file name
    // 5) Current database version
	public void copyDatabaseIfNeeded(Context context, String rawName, String dbPath, String dbName, int currentVersion) {
	    File dirFile = new File(dbPath);
	    if(!dirFile.exists()) {
	        dirFile.mkdirs();
	    }
	    // A missing file reads as version 0. With currentVersion 0 the version test alone would
	    // pass, so fileExists is what forces the copy in that case.
	    if (readDbVersion(dbPath, dbName) >= currentVersion && fileExists(dbPath, dbName)) return;

		copyRawResource(context, context.getPackageName(), rawName, dbPath, dbName );
  	}

  	// Process raw (Android binary) resource and store it as a normal file with specified name
  	public void copyRawResource(Context context, String packageName, String rawName, String dbPath, String dbName){
  	    File dirFile = new File(dbPath);
  	    if(!dirFile.exists()) {
            dirFile.mkdirs();
        }
  		File dbFile = new File(dbPath, dbName );
      	try {
      		// Errors from removing an old copy are ignored. The FileOutputStream below truncates
      		// the file in any case.
      		dbFile.delete();
      	}
      	catch (Exception ex) {
      	}
          
      	try {
 			dbFile.createNewFile();
      	}
      	catch (IOException ex) {
      	}
  		
          OutputStream outputStream = null;
          InputStream inputStream = null;
          try{
              outputStream = new BufferedOutputStream(new FileOutputStream(dbFile));
              int resId = context.getResources().getIdentifier(packageName + ":raw/" + rawName, null, null);
              inputStream = new BufferedInputStream(context.getResources().openRawResource(resId));
              // Copies what each read returns until the end of the resource.
              byte[] buffer = new byte[8192];
              int count;
              while((count = inputStream.read(buffer)) != -1){
                  outputStream.write(buffer, 0, count);
              }
              inputStream.close();
              outputStream.close();
          } catch (IOException e) {
              // A partial copy is removed, so callers find no file instead of a broken database.
              try { if (inputStream != null) inputStream.close(); } catch (IOException ignored) {}
              try { if (outputStream != null) outputStream.close(); } catch (IOException ignored) {}
              dbFile.delete();
          }
  	}

    /**
     * A null handle counts as closed.
     */
    public boolean isDatabaseOpen(SQLiteDatabase database) {

        try {
            return database != null && database.isOpen();
        }
        catch (SQLiteException ex) {}

        return false;
    }
}
