/*
 * Splash screen that, on first start, builds the static state the main activity reads and then
 * hands over to it. onCreate either forwards straight to main when main.splashDone is set, or
 * starts DataLoadTask. doInBackground prepares directories, preferences, the bible catalog, the
 * note and user stores, periodic backups, the current bible database, and the tinted background
 * along with colours derived from it. onPostExecute then sets splashDone, starts main with the
 * launching intent's extras and finishes the splash. onProgressUpdate only shows a toast when the
 * sorted catalog came back null.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

public class SplashActivity extends androidx.appcompat.app.AppCompatActivity
{
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the splashDone check, so it is true on every pass through this screen.
        main.splashStarted = true;
        this.getSupportActionBar().hide();
        this.setContentView(R.layout.activities_splash);
        // Once splashDone is set, loading is skipped and main opens directly.
        if (main.splashDone) {
            // Extras of the intent that opened the splash are copied onto the intent for main.
            this.startActivity(new Intent(this, main.class).putExtras(getIntent()));
            this.finish();
        }
        else {
            // Loading runs on a background thread, and only the progress and result callbacks
            // return to the UI thread.
            new DataLoadTask(this).execute(new Void[0]);
        }
    }

    public class DataLoadTask extends AsyncTask<Void, Integer, Integer>
    {
        protected SplashActivity activity;

        DataLoadTask(final SplashActivity activity) {
            super();
            this.activity = activity;
        }

        protected Integer doInBackground(final Void... params) {
            AppConstants.dataDir = StorageUtil.getStoragePath(this.activity.getApplicationContext());
            // Concatenated without a separator, so the backups folder sits inside dataDir only if
            // that path ends with one.
            AppConstants.sharedDir = AppConstants.dataDir + "backups";
            AppConstants.restrictedDir = "/data/data/" + SplashActivity.this.getPackageName() + "/cache2/";
            // Missing folders are created with mkdirs, and its result is not checked.
            if (!new File(AppConstants.databasePath).exists()) {
                new File(AppConstants.databasePath).mkdirs();
            }
            if (!new File(AppConstants.sharedDir).exists()) {
                new File(AppConstants.sharedDir).mkdirs();
            }
            if (!new File(AppConstants.restrictedDir).exists()) {
                new File(AppConstants.restrictedDir).mkdirs();
            }
            (main.settings = new AppPrefs()).load(SplashActivity.this.getApplicationContext());
            final BibleDatabaseCatalog bibleDatabaseCatalog = new BibleDatabaseCatalog();
            bibleDatabaseCatalog.init(SplashActivity.this.getApplicationContext());
            bibleDatabaseCatalog.ensureOpen();
            main.bibleRecords = bibleDatabaseCatalog.getDatabases();
            main.visibleBibleRecords = FontUtils.sortBibleRecords(main.bibleRecords);
            // A null sorted list becomes an empty array so later lookups still get an array.
            // Progress code 404 asks the UI thread for a warning toast.
            if (main.visibleBibleRecords == null) {
                main.visibleBibleRecords = new main.BibleRecord[0];
                this.publishProgress(new Integer[] { 404 });
            }
            main.currentBook = BibleDatabaseCatalog.findByName(main.visibleBibleRecords, AppPrefs.curDbName);
            // The catalog database is closed once the current book has been looked up.
            bibleDatabaseCatalog.closeDatabase();
            (main.noteStore = new DatabaseHolder()).copyDatabase(SplashActivity.this.getApplicationContext());
            // Written on every start, independent of the three-day regular backup below.
            UserStore.createBackup(AppConstants.dataDir, "before_start_backup.bk");
            // 259,200,000 ms is three days since the last successful regular backup.
            if (System.currentTimeMillis() - AppPrefs.lastBackup > 259200000L) {
                final File backupDir = new File(AppConstants.sharedDir);
                if (backupDir.exists() && backupDir.listFiles() != null && backupDir.listFiles().length > 0) {
                    final File[] backups = backupDir.listFiles(new RegularBackupFileFilter(this));
                    if (backups != null && backups.length > 0) {
                        // Delete all regular backups except the first two in sorted order
                        Arrays.sort(backups, new LastModifiedComparator(this));
                        // Only indices 0 and 1 survive, so five backups lose indices 4, 3 and 2.
                        // Exceptions from delete are skipped.
                        for (int i = backups.length - 1; i >= 0; --i) {
                            if (i > 1) {
                                try {
                                    backups[i].delete();
                                }
                                catch (Exception ex) {
                                    continue;
                                }
                            }
                        }
                    }
                }
                // The pattern runs month, day, year, then hour, minute, second, so backups made in
                // different seconds get different names.
                final String timestamp = DateFormat.format("MMddyyyy_HHmmss", new Date(System.currentTimeMillis())).toString();
                final String backupName = "regular_" + timestamp + ".bk";
                if (UserStore.createBackup(AppConstants.sharedDir, backupName)) {
                    // lastBackup only moves on success, so a failed backup is tried again on the
                    // next start.
                    AppPrefs.lastBackup = System.currentTimeMillis();
                }
            }
            main.userStore = new UserStore();
            // If initialization fails, the user store is reset and initialized once more.
            if (!main.userStore.initialize(SplashActivity.this.getApplicationContext())) {
                main.userStore.reset();
                main.userStore.initialize(SplashActivity.this.getApplicationContext());
            }
            LegacyDbMigrator.migrate(null, true, true);
            main.database = new BibleDatabase();
            // With no current book, the bible database is not opened and the chapter, headline and
            // read-flag data stay as they were.
            if (main.currentBook != null) {
                final BibleDatabase database = main.database;
                database.openDatabase(AppPrefs.curDbName, main.currentBook.version);
                main.chapterIds = database.getLeafIds(main.currentBook.uid);
                main.headlineRecords = database.getChildSummaries(AppPrefs.recUid);
                main.readFlags = database.getReadFlags();
                // Read flags are cleared from the bible database only after the user store reports
                // they were merged for this file.
                if (main.readFlags != null && main.readFlags.length > 0 && main.userStore.mergeReadFlagsForFile(main.readFlags, main.currentBook.fileName)) {
                    database.resetReadFlags();
                }
            }
            // viewMode is read from the depth of AppPrefs.recUid even when no book was opened
            // above.
            main.viewMode = main.database.getDepth(AppPrefs.recUid);

            // The resource name is AppPrefs.background plus _x. When that resolves to nothing and
            // decodes to null, canvas_01_x is used instead.
            Bitmap background = BitmapFactory.decodeResource(SplashActivity.this.getResources(), SplashActivity.this.getResources().getIdentifier("drawable/" + AppPrefs.background + "_x", null, SplashActivity.this.getPackageName()));
            if (background == null) {
                background = BitmapFactory.decodeResource(SplashActivity.this.getResources(), SplashActivity.this.getResources().getIdentifier("drawable/canvas_01_x", null, SplashActivity.this.getPackageName()));
            }
            // Contrast and brightness are applied first, then saturation offset by 100, then hue
            // rotation.
            final Bitmap adjustedBackground = FontUtils.hueRotate(FontUtils.saturate(FontUtils.scaleAndShift(background, AppPrefs.backgroundContrast, AppPrefs.backgroundBrightness), AppPrefs.backgroundSaturation + 100), AppPrefs.backgroundHue);
            (main.backgroundDrawable = new BitmapDrawable(adjustedBackground)).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // Averages 24 pixels from columns 0 to 5 on rows 0, 3, 5 and 7, so the bitmap must be
            // at least 6 pixels wide and 8 tall.
            main.dominantColor = FontUtils.averageColor(new int[] { adjustedBackground.getPixel(0, 0), adjustedBackground.getPixel(1, 0), adjustedBackground.getPixel(2, 0), adjustedBackground.getPixel(3, 0), adjustedBackground.getPixel(4, 0), adjustedBackground.getPixel(5, 0), adjustedBackground.getPixel(0, 3), adjustedBackground.getPixel(1, 3), adjustedBackground.getPixel(2, 3), adjustedBackground.getPixel(3, 3), adjustedBackground.getPixel(4, 3), adjustedBackground.getPixel(5, 3), adjustedBackground.getPixel(0, 5), adjustedBackground.getPixel(1, 5), adjustedBackground.getPixel(2, 5), adjustedBackground.getPixel(3, 5), adjustedBackground.getPixel(4, 5), adjustedBackground.getPixel(5, 5), adjustedBackground.getPixel(0, 7), adjustedBackground.getPixel(1, 7), adjustedBackground.getPixel(2, 7), adjustedBackground.getPixel(3, 7), adjustedBackground.getPixel(4, 7), adjustedBackground.getPixel(5, 7) });
            if (FontUtils.isLight(SplashActivity.this.getApplicationContext(), main.dominantColor)) {
                main.isLightBackground = false;
            }
            else {
                main.isLightBackground = true;
            }
            // backgroundColor is derived from the averaged colour through adjustColor with 45.
            main.backgroundColor = FontUtils.adjustColor(main.dominantColor, 45);
            return 100500;
        }

        protected void onPostExecute(final Integer result) {
            super.onPostExecute(result);
            // Runs on the UI thread after loading. Setting splashDone makes later splash starts
            // skip the load.
            main.splashDone = true;
            this.activity.startActivity(new Intent(SplashActivity.this, main.class).putExtras(getIntent()));
            this.activity.finish();
        }

        protected void onPreExecute() {
        }

        protected void onProgressUpdate(final Integer... progress) {
            // Only code 404 triggers a toast, and any other progress value is ignored.
            if (progress != null && progress[0] == 404) {
                // Runs on the UI thread.
                Toast.makeText(this.activity, "Database list file corrupted, please try to backup, after clean app data", Toast.LENGTH_LONG).show();
            }
            super.onProgressUpdate(new Integer[0]);
        }
    }
}
