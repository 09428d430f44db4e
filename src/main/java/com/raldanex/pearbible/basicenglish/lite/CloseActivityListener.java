/*
 * Closes the backup and restore screen by calling finish on the activity given at construction
 * whenever the view it is set on is clicked.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
    final BackupRestoreActivity activity;

    CloseActivityListener(BackupRestoreActivity backupRestoreActivity) {
        this.activity = backupRestoreActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
