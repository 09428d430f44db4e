/*
 * Copies a Bible database bundled as numbered raw resource parts into one file under dirPath, then
 * opens it and makes it the current book. doInBackground appends each part in order, publishes a
 * percentage after each part, and checks the shared main.cancelTransfer flag before each part. It
 * writes the new selection into static fields of main and AppPrefs. onProgressUpdate and
 * onPostExecute run on the UI thread and push that state into the list entry at index, the
 * headline adapter and the pager, then clear main.transferInProgress.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DbCopyTask extends AsyncTask<Void, Integer, Integer> {
	protected int index;
	protected String dirPath;
	protected main.BibleRecord info = null;

	DbCopyTask(String targetPath, main.BibleRecord infoReceived, int idx) {
		super();
		dirPath = targetPath;
		info = infoReceived;
		index = idx;
	}


	@Override
	protected Integer doInBackground(Void... params) {
		publishProgress(new Integer(0));

		File dir = new File(dirPath);
		if (!dir.exists()) {dir.mkdirs();}
		// Parts are appended in index order, so the file is complete only after part partCount - 1
		// is written. The FileOutputStream below truncates any existing file first.
		File f = new File(dirPath, info.fileName);

		if (!f.exists()){
			try {f.createNewFile();}catch (IOException e) {}
		}
		BufferedOutputStream bos = null;
		BufferedInputStream bis = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(f));
			byte[] buffer = new byte[8192];
			int count;
			for (int i = 0; i < info.partCount; ++i){
				// A set main.cancelTransfer stops the copy and deletes the partial file; the loop
				// only breaks if closing succeeds.
				if (main.cancelTransfer){
					try {
						bos.flush();
						bos.close();
						if (f.exists()){
							f.delete();
						}
						main.cancelTransfer = false;
						break;
					}
					catch (IOException e){e.printStackTrace();}
				}

				int partResId = 0;
				// Builds the resource name from the lower-cased code and the part number. For
				// example, code "XY" with i = 2 gives raw/raw_db_xy_2 in the app's package.
				partResId = main.activeContext.getResources().getIdentifier(main.activeContext.getPackageName()+":raw/"+"raw_db_"+info.code.toLowerCase()+"_"+Integer.toString(i), null, null);
				bis = new BufferedInputStream(main.activeContext.getResources().openRawResource(partResId));
				// Copies what each read returns until the end of the part.
				while ((count = bis.read(buffer)) != -1){
					bos.write(buffer, 0, count);
				}
				bis.close();
				// Percent done after i + 1 parts. With partCount 3 this gives 33, 67 and 100.
				publishProgress(new Integer(Math.round((100.0F / info.partCount) * (i + 1))));	
				try {Thread.sleep(75);}catch (InterruptedException e1){e1.printStackTrace();}
			}
			bos.close();
		} catch (IOException e) {
			// A failed copy leaves no partial file, so it is never opened as the current Bible.
			try { if (bis != null) bis.close(); } catch (IOException e2) {}
			try { if (bos != null) bos.close(); } catch (IOException e2) {}
			f.delete();
		} 

		// Runs however the loop ended. Only a result other than NOT_FOUND_OR_CORRUPTED switches
		// AppPrefs and main to this book, and onPostExecute reads these fields afterwards.
		if (main.database.openDatabase(info.fileName, info.version) != BibleDatabase.LookupResult.NOT_FOUND_OR_CORRUPTED){
			AppPrefs.curDbName = info.fileName;
			AppPrefs.recUid = info.uid;
			main.viewMode = 0;
			main.currentBook = info;
			main.chapterIds = main.database.getLeafIds(main.currentBook.uid);
			main.headlineRecords = main.database.getChildSummaries(AppPrefs.recUid);
			FontUtils.writeNameStamp(AppPrefs.curDbName);
		}
		return new Integer(100500);
	}

	@Override
	protected void onPostExecute(Integer result){
		super.onPostExecute(result);
		main.visibleBibleRecords[index].progress = 0;
		main.visibleBibleRecords[index].isDownloading = false;
		main.bibleAdapter.resetBooks();
		// Reads the database status rather than the task result, so the headlines and pager are
		// rebuilt only when the open did not end in NOT_FOUND_OR_CORRUPTED.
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
		super.onProgressUpdate();
		main.visibleBibleRecords[index].progress = result[0].intValue();
		main.bibleAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPreExecute(){
	}
}
