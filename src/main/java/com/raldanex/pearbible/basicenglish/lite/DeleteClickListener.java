/*
 * Starts deleting the backup checked in a single-choice list: a click reads the checked row and
 * asks the backup activity for a confirmation dialog in mode 1, or shows a short toast when no row
 * is checked.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

class DeleteClickListener implements View.OnClickListener {
    final BackupRestoreActivity activity;
    final ListView listView;

    DeleteClickListener(BackupRestoreActivity backupRestoreActivity, ListView listView) {
        this.activity = backupRestoreActivity;
        this.listView = listView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int checkedItemPosition = this.listView.getCheckedItemPosition();
        // -1 is ListView.INVALID_POSITION, which comes back when no row is checked or the list is
        // not in single-choice mode.
        if (checkedItemPosition != -1) {
            // The row item must be a File; only its name is passed on, not its full path.
            this.activity.showConfirmDialog(1, ((File) this.listView.getItemAtPosition(checkedItemPosition)).getName());
        } else {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.app_no_backup_selected), Toast.LENGTH_SHORT).show();
        }
    }
}
