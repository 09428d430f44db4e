/*
 * Downloads a Bible database file over HTTP into dirPath, then opens it and makes it the current
 * book, in the same way as the bundled copy task. doInBackground tries AppConstants.filesUrl and
 * then AppConstants.restrictedUrl, using connect to open each one and isBad to reject it. It then
 * streams the body through a buffer sized by bufferSize for the active network. Percentages reach
 * the list entry at index at most every 300 ms, and the value -1 tells onProgressUpdate to show a
 * download-error toast instead. The shared main.cancelTransfer flag stops the loop, and
 * onPostExecute rebinds the adapters and clears main.transferInProgress.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class DbDownloadTask extends AsyncTask<Void, Integer, Integer> {
/**
 * Read buffer size by network: 32 KB on Wi-Fi or WiMAX, 16 KB on LTE, IWLAN or subtype 19, 8 KB
 * on the other listed mobile subtypes, else 4 KB.
 */
public int bufferSize() {
	//calculate buffer size
	NetworkInfo activeNetwork = null;
	ConnectivityManager connManager = null;
	// Stays at 4 KB when the service or network info can't be read, and for mobile subtypes not
	// listed in the switch.
	int buffersize = 1024 * 4;
	try{
		connManager = (ConnectivityManager) main.activeContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	catch (Exception e){}
	try{
		if (connManager != null){
			activeNetwork = connManager.getActiveNetworkInfo();
		}
	}
	catch (Exception e){}

	if (activeNetwork != null){
		if ((activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) || (activeNetwork.getType() == ConnectivityManager.TYPE_WIMAX)){
			buffersize = 1024 * 32;
		}
		else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE){
			try{
				// The active network is read again here. If that throws, the mobile case keeps the
				// 4 KB default.
				activeNetwork = connManager.getActiveNetworkInfo();
			}
			catch (Exception e){
				activeNetwork = null;
			}
			if (activeNetwork != null){
				switch (activeNetwork.getSubtype()){
				case TelephonyManager.NETWORK_TYPE_UMTS:
					buffersize = 1024 * 8; break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					buffersize = 1024 * 8; break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					buffersize = 1024 * 8; break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					buffersize = 1024 * 8; break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					buffersize = 1024 * 8; break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					buffersize = 1024 * 8; break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					buffersize = 1024 * 8; break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					buffersize = 1024 * 16; break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					buffersize = 1024 * 8; break;
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					buffersize = 1024 * 8; break;
				case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
					buffersize = 1024 * 8; break;
				case TelephonyManager.NETWORK_TYPE_IWLAN:
					buffersize = 1024 * 16; break;
				case 19: //subtype without a public constant
					buffersize = 1024 * 16; break;
				default:
					break;
				}
			}
		}
	}
	else{
		buffersize = 1024 * 4;
	}

	return buffersize;
}
	protected int index;
    protected String dirPath;
    protected main.BibleRecord info = null;

    DbDownloadTask(String targetPath, main.BibleRecord infoReceived, int idx) {
		super();
		dirPath = targetPath;
		info = infoReceived;
		index = idx;
	}


	@Override
	protected Integer doInBackground(Void... params) {

		File dir = new File(dirPath);
		if (!dir.exists()) {dir.mkdirs();}
		// The path is joined by string concatenation, so dirPath must end with a separator for the
		// file to land inside dir.
		File f = new File(dirPath + info.fileName);
		InputStream is = null;
		FileOutputStream fos = null;
		URL url = null;
		HttpURLConnection connection = null;
		long totalSize = 0, readBytes = 0;
		int bytesRead = 0, percentRead = 0;
		long lastPublishTime = 0;
		boolean failed = false;
		publishProgress(new Integer(0));


		try{
			url = new URL(AppConstants.filesUrl+info.fileName);
			connection = connect(url);
		}
		catch (IOException e){}

		// The fallback URL is used when the first one could not be opened or reports no positive
		// content length.
		if (connection == null || isBad(connection)){
			try{
				url = new URL(AppConstants.restrictedUrl+info.fileName);
				connection = connect(url);
			}
			catch (IOException e){}
		}


		if (connection == null || isBad(connection)){
			// -1 is the error signal that onProgressUpdate turns into a toast.
			publishProgress(new Integer(-1));
		}
		else{
			byte[] buffer = new byte[bufferSize()];
			// isBad has already required a positive length, so totalSize serves as the divisor for
			// the progress percentages below.
			totalSize = connection.getContentLength();
			if (totalSize == 0){
				totalSize = 1024 * 1024 * 8;
			}

			// If either stream cannot be opened it stays null. The first read or write below then
			// throws NullPointerException, which is caught and marks the download failed.
			try {
				fos = new FileOutputStream(f);
				is = connection.getInputStream();
			}
			catch (IOException e){
				e.printStackTrace();
			}

			lastPublishTime = System.currentTimeMillis();

			while(true){
				// A set main.cancelTransfer stops the download: streams are closed, the partial file
				// deleted and the flag cleared.
				if (main.cancelTransfer){
					try {
						fos.flush();
						fos.close();
						is.close();
						connection.disconnect();
					}
					catch (IOException e){e.printStackTrace();} catch (NullPointerException e){e.printStackTrace();}
					if (f.exists()){
						f.delete();
					}
					main.cancelTransfer = false;
					break;
				}
				try {
					bytesRead = is.read(buffer);
				}
				catch (IOException e){
					e.printStackTrace();
					bytesRead = 0;
					failed = true;
				} catch (NullPointerException e){
					e.printStackTrace();
					bytesRead = 0;
					failed = true;
				}
				// Zero or -1 ends the loop. -1 is a normal end of stream, while 0 comes only from
				// a caught exception that has already set failed.
				if (bytesRead <= 0){break;}
				try {
					fos.write(buffer, 0, bytesRead);
				}
				catch (IOException e){
					e.printStackTrace();
					failed = true;
					break;
				} catch (NullPointerException e){
					e.printStackTrace();
					failed = true;
					break;
				}
				readBytes += bytesRead;
				// Publishes at most once every 300 ms. For example, 2,500,000 bytes read of a
				// 5,000,000-byte length gives round(100 * 0.5) = 50.
				if (System.currentTimeMillis() - lastPublishTime > 300){
					lastPublishTime = System.currentTimeMillis();
					percentRead = (int)Math.round(100.0 * ((float)readBytes / totalSize));
					publishProgress(new Integer(percentRead));
				}
			}

			// Runs after a finished or a failed transfer. A stream that never opened raises
			// NullPointerException, which is caught here.
			try{
				is.close();
				fos.close();
				connection.disconnect();
			}
			catch (IOException e){e.printStackTrace();} catch (NullPointerException e){e.printStackTrace();}
			// A failed read or write leaves no partial file and shows the download error.
			if (failed){
				f.delete();
				publishProgress(new Integer(-1));
			}
		}

		// Runs even after a failed or cancelled download. Only a result other than
		// NOT_FOUND_OR_CORRUPTED makes this book current, and onPostExecute reads the fields set
		// here.
		if (main.database.openDatabase(info.fileName, info.version) != BibleDatabase.LookupResult.NOT_FOUND_OR_CORRUPTED){
			AppPrefs.curDbName = info.fileName;
			AppPrefs.recUid = info.uid;
			main.viewMode = 0;
			main.currentBook = info;
			main.chapterIds = main.database.getLeafIds(main.currentBook.uid);
			main.headlineRecords = main.database.getChildSummaries(AppPrefs.recUid);
			FontUtils.writeNameStamp(AppPrefs.curDbName);
		}

		return new Integer(10000);	
	}

	@Override
	protected void onPreExecute(){
	}

	@Override
	protected void onPostExecute(Integer result){
		main.visibleBibleRecords[index].progress = 0;
		main.visibleBibleRecords[index].isDownloading = false;
		main.bibleAdapter.resetBooks();
		// Checks the database status rather than the task result, so the views are rebuilt only
		// when the open did not end in NOT_FOUND_OR_CORRUPTED.
		if (main.database.getStatus() != BibleDatabase.LookupResult.NOT_FOUND_OR_CORRUPTED){
			main.headlineAdapter.setItems(main.headlineRecords, true);
			main.pagerAdapter = new ItemPagerAdapter(main.activeContext, main.chapterIds);
			main.pager.setAdapter(main.pagerAdapter);
		}
		main.updateViews(false);
		main.transferInProgress = false;
	}

	@Override
	protected void onProgressUpdate(Integer... result){
		// -1 is reserved for errors from doInBackground. Any other value is a percentage for the
		// list entry at index.
		if (result[0] != -1){
			main.visibleBibleRecords[index].progress = result[0];
			main.bibleAdapter.notifyDataSetChanged();
		}
		else {
			Toast.makeText(main.activeContext, main.activeContext.getResources().getString(R.string.app_message_download_error), Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Only opens the connection and sets a 4 s connect timeout; no request is sent until a header
	 * such as the content length is read. Any IOException, including its timeout and malformed-URL
	 * subclasses, gives null.
	 */
	HttpURLConnection connect(URL url){
		HttpURLConnection connection = null;
		try{
			connection = (HttpURLConnection)url.openConnection();
			connection.setConnectTimeout(4000); //4s timeout
		}
		catch (SocketTimeoutException e){
			if (connection != null){
				connection.disconnect();
			}
			connection = null;
		}	
		catch (MalformedURLException e){
			if (connection != null){
				connection.disconnect();
			}
			connection = null;
		} catch (IOException e) {
			if (connection != null){
				connection.disconnect();
			}
			connection = null;
		}
		return connection;
	}

	/**
	 * getContentLength sends the request if needed and returns -1 when the length is unknown. A
	 * response without a Content-Length header therefore counts as bad, and the caller moves on to
	 * the fallback URL or reports an error.
	 */
	boolean isBad(HttpURLConnection connection){
		if (connection == null || connection.getContentLength() <= 0){
			return true;
		}
		return false;
	}
}
