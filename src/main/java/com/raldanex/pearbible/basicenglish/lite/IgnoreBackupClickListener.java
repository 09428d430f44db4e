/*
 * Dialog button handler with an empty click method, so choosing its button changes no app state.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

class IgnoreBackupClickListener implements DialogInterface.OnClickListener {
    final BackupRestoreActivity activity;

    IgnoreBackupClickListener(BackupRestoreActivity backupRestoreActivity) {
        this.activity = backupRestoreActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
