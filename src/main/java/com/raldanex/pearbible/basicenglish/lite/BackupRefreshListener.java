package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.ListView;

import java.io.File;

class BackupRefreshListener implements View.OnClickListener {
    final BackupRestoreActivity activity;
    final ListView listView;
    final BackupRestoreActivity.BackupListAdapter adapter;

    BackupRefreshListener(
            final BackupRestoreActivity activity,
            final ListView listView,
            final BackupRestoreActivity.BackupListAdapter adapter
    ){
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
    }

    /**
     * Creates a backup with a null name, then lists the shared directory again. The new adapter
     * shows the fresh file, and a directory that can't be listed gives an empty list.
     */
    @Override
    public void onClick(View v) {
        activity.backupOrRestore(null);
        File dir = new File(AppConstants.sharedDir);
        File files[] = dir.listFiles();
        if (files == null) files = new File[0];
        BackupRestoreActivity.BackupListAdapter newAdapter = new BackupRestoreActivity.BackupListAdapter(activity.getApplicationContext(), files);
        listView.setAdapter(newAdapter);
        adapter.notifyDataSetChanged();
    }
}
