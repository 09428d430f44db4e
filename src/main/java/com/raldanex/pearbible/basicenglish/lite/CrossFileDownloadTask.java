/*
 * Downloads the file at AppConstants.crossUrl on a background thread into downloading.txt under
 * AppConstants.databasePath, and only a non-empty result replaces check.txt and updates
 * AppPrefs.lastSuccessfulDownloadDate. Writing under a temporary name first means a failed read
 * leaves the previous check.txt in place. onPostExecute always chains an UpdateCheckTask with the
 * start time, whatever the download outcome.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class CrossFileDownloadTask extends AsyncTask<Void, Integer, Integer>
{
  protected Activity activity;
  
  protected Context context = null;
  
  /**
   * Set when doInBackground starts and passed on to UpdateCheckTask.
   */
  protected long startTime;
  
  CrossFileDownloadTask(Activity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }
  
  protected Integer doInBackground(Void... params)
  {
    this.startTime = System.currentTimeMillis();
    // Creates the directory if needed and removes a leftover partial file, so a stale download
    // cannot pass the size check below if this attempt writes nothing.
    File file = new File(AppConstants.databasePath);
    if (!file.exists()) {
      file.mkdirs();
    }
    file = new File(AppConstants.databasePath + "/downloading.txt");
    if (file.exists()) {
      file.delete();
    }
    InputStream inputStream = null;
    HttpURLConnection httpURLConnection;
    try
    {
      // openConnection returns null on its own failures, so this catch only sees a malformed URL
      // from the URL constructor.
      httpURLConnection = openConnection(new URL(AppConstants.crossUrl));
    }
    catch (IOException iOException)
    {
      Log.e("100500", iOException.toString());
      httpURLConnection = null;
    }
    if (httpURLConnection != null)
    {
      FileOutputStream fileOutputStream = null;
      try
      {
        // If getInputStream fails, inputStream stays null and nothing is copied; if only the
        // output stream fails, the NullPointerException handlers below cover the null
        // fileOutputStream.
        inputStream = httpURLConnection.getInputStream();
        fileOutputStream = new FileOutputStream(file);
      }
      catch (IOException iOException)
      {
        iOException.printStackTrace();
      }
      if (inputStream != null)
      {
        // Copies 4096-byte chunks until read returns -1 at end of stream; an error is mapped to 0,
        // so the same branch closes both streams and leaves the loop.
        byte[] buffer = new byte[4096];
        while (true)
        {
          int bytesRead;
          try
          {
            bytesRead = inputStream.read(buffer);
          }
          catch (IOException iOException)
          {
            // A broken download is dropped, so it is neither renamed nor counted as a success.
            iOException.printStackTrace();
            file.delete();
            bytesRead = 0;
          }
          catch (NullPointerException nullPointerException)
          {
            nullPointerException.printStackTrace();
            bytesRead = 0;
          }
          if (bytesRead <= 0)
          {
            // I/O errors while closing are ignored
            try
            {
              fileOutputStream.flush();
              // sync forces the written bytes to storage before the rename below.
              fileOutputStream.getFD().sync();
              fileOutputStream.close();
            }
            catch (IOException iOException)
            {
            }
            catch (NullPointerException nullPointerException)
            {
              nullPointerException.printStackTrace();
            }
            try
            {
              inputStream.close();
            }
            catch (IOException iOException)
            {
            }
            catch (NullPointerException nullPointerException)
            {
              nullPointerException.printStackTrace();
            }
            break;
          }
          try
          {
            fileOutputStream.write(buffer, 0, bytesRead);
          }
          catch (IOException iOException)
          {
            iOException.printStackTrace();
            // Deleting the file makes the size check below fail, so check.txt is kept; the loop
            // still reads on until end of stream.
            file.delete();
          }
          catch (NullPointerException nullPointerException)
          {
            nullPointerException.printStackTrace();
          }
        }
      }
      httpURLConnection.disconnect();
    }
    File downloadedFile = new File(AppConstants.databasePath + "/downloading.txt");
    file = new File(AppConstants.databasePath + "/check.txt");
    // For example, a zero-byte response leaves both check.txt and lastSuccessfulDownloadDate
    // unchanged.
    if ((downloadedFile.exists()) && (downloadedFile.length() > 0L))
    {
      if (file.exists()) {
        file.delete();
      }
      downloadedFile.renameTo(file);
      AppPrefs.lastSuccessfulDownloadDate = System.currentTimeMillis();
    }
    // The result is a constant that onPostExecute ignores.
    return Integer.valueOf(10000);
  }
  
  /**
   * url.openConnection() does not connect, so the 3000 ms connect timeout applies later, when
   * getInputStream connects; any exception here yields null.
   */
  HttpURLConnection openConnection(URL url)
  {
    HttpURLConnection httpURLConnection = null;
    try
    {
      httpURLConnection = (HttpURLConnection)url.openConnection();
      httpURLConnection.setConnectTimeout(3000);
      return httpURLConnection;
    }
    catch (SocketTimeoutException socketTimeoutException)
    {
      if (httpURLConnection == null) {
        return null;
      }
    }
    catch (MalformedURLException malformedURLException)
    {
      if (httpURLConnection == null) {
        return null;
      }
    }
    catch (IOException iOException)
    {
      if (httpURLConnection == null) {
        return null;
      }
    }
    httpURLConnection.disconnect();
    return null;
  }
  
  protected void onPostExecute(Integer result)
  {
    // Passes main.activeContext rather than this.context to the next task.
    new UpdateCheckTask(this.activity, main.activeContext, this.startTime).execute(new Void[0]);
  }
  
  protected void onPreExecute() {}
  
  protected void onProgressUpdate(Integer... progress) {}
}
