/*
 * Lists the files in AppConstants.sharedDir and lets the user back up, restore or delete them.
 * onCreate runs only when the static fromMain flag is set. It then builds a custom action bar,
 * shows the files through BackupListAdapter and hands the three buttons to listener classes.
 * onResume rebuilds the adapter so the list reflects files changed while the activity was paused.
 * showConfirmDialog is the shared restore and delete prompt, and backupOrRestore copies in either
 * direction between the database file label_v2 under AppConstants.databasePath and the backup
 * folder.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

/**
 * The BackupRestoreActivity class displays a list of backup files and allows users
 * to create, delete, or restore any of the files.
 * 
 */
public class BackupRestoreActivity extends AppCompatActivity {

	/**
	 * Must be true by the time this activity is created; when it is false, onCreate sends the user
	 * to main (starting it only if main.isRunning is false) and finishes without building any UI.
	 */
	public static boolean fromMain = false;

	/**
	 * Shows each backup as a row with its file name and last-modified time; the files array is the
	 * same one given to the ArrayAdapter, so one position indexes both.
	 */
	public static class BackupListAdapter extends ArrayAdapter<File> {

		private final Context context;
		private File[] files;

		public BackupListAdapter(Context context, File[] files) {

			super(context, R.layout.row_backup_restore, files);

			this.context = context;
			this.files = files;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call and convertView is not reused, so each scroll
			// step builds new views.
			View rowView = inflater.inflate(R.layout.row_backup_restore, parent, false);

			TextView nameView = rowView.findViewById(R.id.name);
			TextView dateView = rowView.findViewById(R.id.date);

			File file = files[position];

			// A null or vanished file leaves the row with the layout's default texts instead of
			// failing.
			if (file != null && file.exists()) {
				if (file.getName() != null) {
					nameView.setText(file.getName());
				}
				String date = "";
				try {
					// Formats as month/day/four-digit year and 24-hour time with seconds; if
					// formatting throws, the date cell is set to an empty string.
					date = DateFormat.format("MM/dd/yyyy HH:mm:ss", new Date(file.lastModified())).toString();
				} catch (Exception e) {
				}
				dateView.setText(date);
			}

			return rowView;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// setResult is called before finish, so a caller that started this activity for a result
		// receives code 1001 with the intent for main.
		if (!fromMain) {
			if (!main.isRunning) {
				try {
					Intent launchNewIntent = new Intent(BackupRestoreActivity.this, main.class);
					setResult(1001, launchNewIntent);
					startActivity(launchNewIntent);
				} catch (Exception e) {
				}
			}
			finish();
			return;
		}
		AppCompatActivity activity = this;

		// The built-in bar is hidden and replaced by the inflated action_bar_backuprestore view,
		// which is added into ll_ab after setContentView.
		activity.getSupportActionBar().hide();
		Context context = activity.getApplicationContext();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout llActionBar = (LinearLayout) inflater.inflate(R.layout.action_bar_backuprestore, null);

		if (main.currentBook != null && AppPrefs.recUid != -1L) {
			llActionBar = (LinearLayout) inflater.inflate(R.layout.action_bar_backuprestore, null);
		}

		activity.setContentView(R.layout.activities_backuprestore);
		LinearLayout ll_ab = activity.findViewById(R.id.ll_ab);
		ll_ab.addView(llActionBar);
		// Called after setContentView, because findViewById returns null before a content view is
		// set.
		setupHomeButton();

		// Only display text for the user; the file operations use AppConstants.sharedDir instead.
		String path = "/Android/data/" + activity.getPackageName() + "/backups";
		TextView tv_path = activity.findViewById(R.id.backupPath);
		tv_path.setText(path);

		ListView listView = activity.findViewById(R.id.restoreList);
		BackupListAdapter adapter = new BackupListAdapter(activity.getApplicationContext(), getBackupFiles());
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		Button btnBackup = activity.findViewById(R.id.backup);
		Button btnRestore = activity.findViewById(R.id.restore);
		Button btnDelete = activity.findViewById(R.id.delete);

		// The backup listener receives both the list and this adapter, while the restore and
		// delete listeners receive only the list.
		btnBackup.setOnClickListener(new BackupRefreshListener(this, listView, adapter));
		
		btnRestore.setOnClickListener(new RestoreClickListener(this, listView));
		btnDelete.setOnClickListener(new DeleteClickListener(this, listView));
	}

	@Override
	public void onResume() {

		super.onResume();

		//refresh list of files
		ListView listView = findViewById(R.id.restoreList);
		ArrayAdapter<File> arrayAdapter = new BackupListAdapter(getApplicationContext(), getBackupFiles());
		listView.setAdapter(arrayAdapter);
		arrayAdapter.notifyDataSetChanged();

	}

	/**
	 * Creates the backup directory if it is missing. listFiles returns null when the directory
	 * cannot be listed; that gives an empty list. Sorting is skipped for an empty array.
	 */
	final File[] getBackupFiles() {
		File file = new File(AppConstants.sharedDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		File[] fileArray = file.listFiles();
		if (fileArray != null && fileArray.length > 0) {
			Arrays.sort(fileArray, new FileDateComparator(this));
		}
		return fileArray != null ? fileArray : new File[0];
	}

	/**
	 * A mode of 0 builds the restore prompt and any other value builds the delete prompt. The
	 * same mode and fileName go on to BackupConfirmListener.
	 */
	void showConfirmDialog(int mode, String fileName) {
		AppCompatActivity activity = this;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		if (mode == 0) {
			// The layout is inflated from main.activeContext while the builder uses this activity,
			// so main.activeContext must be set before a prompt is shown.
			LayoutInflater inflater = LayoutInflater.from(main.activeContext);
			View dialogView = inflater.inflate(R.layout.alerts_restore_restore, null);
			builder.setTitle(activity.getResources().getString(R.string.app_backup_restore));
			builder.setView(dialogView);
		}
		else {
			LayoutInflater inflater = LayoutInflater.from(main.activeContext);
			View dialogView = inflater.inflate(R.layout.alerts_restore_delete, null);
			builder.setTitle(activity.getResources().getString(R.string.app_backup_delete_alert));
			builder.setView(dialogView);
		}
        builder.setCancelable(true);
        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton(R.string.app_item_yes, new BackupConfirmListener(this, mode, fileName))
        .setNegativeButton(R.string.app_item_no, new IgnoreBackupClickListener(this));

        builder.create().show();
	}

	private void setupHomeButton() {
		BackupRestoreActivity activity = this;
		LinearLayout ll_ab = activity.findViewById(R.id.ll_ab);
		LinearLayout ll_home = activity.findViewById(R.id.ab_ll_home);
		ll_home.setOnClickListener(new CloseActivityListener(activity));
	}

	//with no file name the database is backed up, otherwise the named backup is restored; false
	//when the source is missing or the copy fails
	public boolean backupOrRestore(String fileName) {

		String source;
		String destination;

		if (fileName == null) {
			// Backup names come from the current time as MMddyyyy_HHmmss plus .bk, so two backups
			// within the same second get the same name and the later copy replaces the earlier
			// one.
			String backupDate = DateFormat.format("MMddyyyy_HHmmss", new Date(System.currentTimeMillis())).toString();
			source = AppConstants.databasePath+"label_v2";
			destination = AppConstants.sharedDir+"/"+backupDate+".bk";
		}
		else {
			// A restore copies the chosen backup over the live database file label_v2.
			source = AppConstants.sharedDir + "/" + fileName;
			destination = AppConstants.databasePath+"label_v2";
		}

		File destinationFile = new File(destination);

		File sourceFile = new File(source);

		// The destination is replaced only when the source exists.
		if (sourceFile.exists()) {
			// Any existing destination is deleted first; failures of delete and createNewFile are
			// ignored because FileOutputStream opens and truncates the file regardless.
			if (destinationFile.exists())
				try {destinationFile.delete();} catch (Exception e) {}

			try {destinationFile.createNewFile();}
			catch (IOException e) {}

			BufferedOutputStream bufferedOutput = null;
			BufferedInputStream bufferedInput = null;
			try {

				bufferedOutput = new BufferedOutputStream(new FileOutputStream(destinationFile));   
				bufferedInput = new BufferedInputStream(new FileInputStream(sourceFile));

				// Copies in 8192-byte chunks. read returns -1 at end of file and may fill less
				// than the buffer, so only count bytes are written each time.
				byte[] buffer = new byte[8192];
				int count;
				while ((count = bufferedInput.read(buffer)) != -1) {
					bufferedOutput.write(buffer, 0, count);
				}

				bufferedInput.close();
				bufferedOutput.close();
				// true is returned only after both streams are closed, which also flushes the
				// buffered output.
				return true;

			} catch (IOException e) {
				// On a read or write error both streams are closed quietly and the method falls
				// through to return false.
				try { if (bufferedInput != null) bufferedInput.close(); } catch (IOException e2) {}
				try { if (bufferedOutput != null) bufferedOutput.close(); } catch (IOException e2) {}
			}
		}
		return false;

	}

}
