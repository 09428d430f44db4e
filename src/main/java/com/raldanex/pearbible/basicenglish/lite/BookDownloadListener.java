/*
 * After the user confirms the dialog, starts putting one Bible into storage: it flags the record
 * and main's transfer state, then copies the Bible if a local size is known, else downloads it.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

final class BookDownloadListener implements DialogInterface.OnClickListener {
    final int bookIndex;

    BookDownloadListener(int index) {
        bookIndex = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String storageDir = main.database.chooseStorageDirectory();

        // With no usable storage directory the click does nothing and no flags change.
        if (storageDir != null) {
            main.bibleRecords[bookIndex].isDownloading = true;
            main.transferInProgress = true;
            main.cancelTransfer = false;
            main.downloadStarted = true;
            main.downloadFinished = false;

            main.BibleRecord rec = main.bibleRecords[bookIndex];
            if (rec.localSize > 0) {
                new DbCopyTask(storageDir, rec, bookIndex).execute();
            } else {
                new DbDownloadTask(storageDir, rec, bookIndex).execute();
            }
        }
    }
}
