package com.raldanex.pearbible.basicenglish.lite;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

/**
 * Carries out the confirmed restore or delete for one backup file.
 */
class BackupConfirmListener implements DialogInterface.OnClickListener {
    final String fileName;
    final int mode;
    final BackupRestoreActivity activity;

    BackupConfirmListener(BackupRestoreActivity backupRestoreActivity, int mode, String fileName) {
        this.activity = backupRestoreActivity;
        this.mode = mode;
        this.fileName = fileName;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // Mode 0 restores the chosen backup, any other mode deletes it
        if (this.mode == 0) {
            // A legacy backup is migrated into a fresh database, which is closed, deleted and
            // reopened before migrating.
            if (LegacyDbMigrator.isLegacyDatabase(this.fileName)) {
                main.userStore.close();
                main.userStore.deleteDatabase();
                main.userStore.initialize(this.activity.getApplicationContext());
                LegacyDbMigrator.migrate(AppConstants.sharedDir + "/" + this.fileName, false, false);
            } else if (!this.activity.backupOrRestore(this.fileName)) {
                // A backup that is gone or can't be copied is reported, and the app goes on as it is.
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.app_restore_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.app_restored_succesfully), Toast.LENGTH_SHORT).show();
            main.needsRefresh = true;
            this.activity.finish();
            // Restarts the app so everything reloads from the restored data. The alarm relaunches
            // this intent after 1000 ms in wall-clock time, and the process then exits.
            PendingIntent restartIntent = PendingIntent.getActivity(main.activeContext, 0, new Intent(this.activity.getIntent()), PendingIntent.FLAG_UPDATE_CURRENT);
            ((AlarmManager) this.activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
            System.exit(2);
            return;
        }
        // Delete path. The result of the delete is ignored.
        File file = new File(AppConstants.sharedDir + "/" + this.fileName);
        if (file.exists()) {
            file.delete();
        }
        ListView listView = this.activity.findViewById(R.id.restoreList);
        // A new adapter is built from a fresh file listing, so the deleted backup drops out of the
        // list.
        ArrayAdapter<File> backupFileAdapter = new BackupRestoreActivity.BackupListAdapter(this.activity.getApplicationContext(), this.activity.getBackupFiles());
        listView.setAdapter(backupFileAdapter);
        backupFileAdapter.notifyDataSetChanged();
    }
}
