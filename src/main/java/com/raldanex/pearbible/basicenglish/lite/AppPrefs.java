/*
 * Holds the app's settings as static fields shared by the program and moves them to and from
 * Android SharedPreferences. load reads everything at startup. It first migrates an older store if
 * that store has a positive launch counter, then reads the current store, checks the background
 * against the theme resource list and moves the first-launch time back to the package install
 * time. Code elsewhere changes the fields directly, and save writes them all back under the
 * current keys in one synchronous commit. load must run before save, because save writes through
 * the store handle that load opens.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;

public class AppPrefs {
    public static boolean keepScreenOn = false;
    /**
     * Fallback colours for verseColors: entry i is the value used for key prefsColor_i when that
     * key is absent, in both the older and the current store.
     */
    public static int[] defaultColors = new int[] {
            Color.parseColor("#ffffff"),
            Color.parseColor("#9d1f00"),
            Color.parseColor("#056700"),
            Color.parseColor("#09619a"),
            Color.parseColor("#f8de06"),
            Color.parseColor("#f689c9"),
            Color.parseColor("#77de77"),
            Color.parseColor("#19dbe5"),
    };

    public static boolean lockClick;
    /**
     * Handle to the store; load leaves it pointing at PearBiblePrefs_v2 and save writes through
     * it, so it is null until load has run.
     */
    private static SharedPreferences prefs = null;
    /**
     * Earliest known start time in milliseconds. load takes the stored value, or the current time
     * if none is stored, then lowers it to the package install time when that is earlier.
     */
    public static long firstLaunch;
    public static long lastBackup;
    public static boolean dontShowDeleteFromGroups;

    public static String curDbName;
    public static long recUid;
    /**
     * Stays -1 when no verse position is stored; TabItemClickListener sets it from a record only
     * when that record's depth is 3.
     */
    public static int lastVerseIndex;
    public static int fontSize;
    public static String fontFace;
    public static float fontBrightness;
    /**
     * Boxed Boolean that save unboxes, so it must be non-null when save runs; every load path
     * assigns it.
     */
    public static Boolean fontBold;
    public static String background;
    public static float backgroundBrightness;
    public static float backgroundContrast;
    public static float backgroundHue;
    public static int backgroundSaturation;
    public static long launchCounterForever;
    public static long rateusLaunchCounter;
    public static long rateusLaunchDelta;

    public static float verseInterval;
    public static long sortType;
    public static long sortByNameType;
    public static long sortByDateType;
    public static long verseNumStyle;
    public static long prevInterstitialShowed;
    public static long prevInterstitialLoaded;

    /**
     * Eight slots, matched index for index with defaultColors and the keys prefsColor_0 to
     * prefsColor_7.
     */
    public static int[] verseColors = new int[8];
    public static int animation;

    public static boolean dontShowBuyAlert;
    public static boolean dontShowDeleteAlert;
    public static int targetDays;
    public static boolean rateusSuccessfulClick;
    public static long lastSuccessfulDownloadDate;
    public static boolean crossSuccessfulClick;
    public static long lastShowUpdateDate;
    public static long lastShowBuyDate;
    public static long lastShowCrossDate;
    public static long lastShowRateusDate;
    public static long lastShowDeveloperDate;
    public static int curVersion;
    public static int showBuyEvery;
    public static int showUpdateEvery;
    public static int downloadEvery;
    public static int showCrossAfterDays;
    public static int showCrossEveryStandard;
    public static int showCrossEveryIfSuccessful;
    public static boolean dontShowUpdate;
    public static boolean dontShowCross;
    public static int showUpdateAfterDays;
    public static int showBuyAfterDays;
    public static int lastShowedCrossId;
    public static int lastShowedAlertId;
    public static int lastShowedSaleId;
    public static boolean lastPurchaseState;
    public static boolean showSearchOptions;
    public static boolean searchOptionsCurrentSelected;
    public static boolean searchOptionsOldTestamentSelected;
    public static boolean searchOptionsNewTestamentSelected;
    public static int sortTypeSearch;
    public static int showMessageLockCounter;
    public static float lineSpacing;
    public static boolean rewardedFont;
    public static boolean rewardedBackground;
    public static boolean rewardedSearch;
    public static long rewardedBannerLastShowed;

    /**
     * Scans in order and returns the first index whose element equals key ignoring case, or -1
     * when nothing matches or the array is empty. A null key matches nothing, but every array
     * element must be non-null. load uses it to check the stored background against the theme
     * value list.
     */
    public static int indexOfIgnoreCase(String[] array, String key) {
        for (int i=0; i<array.length; i++)  {
            if (array[i].equalsIgnoreCase(key)) return i;
        }
        return -1;
    }

    /**
     * Fills every field from storage and must run before the fields are read or save is called.
     * For the fields read in both blocks below, values taken from the older store are used instead
     * of the current store's.
     */
    public static void load(Context context) {
        boolean legacyPrefsLoaded = false;
        prefs = context.getSharedPreferences("PearBiblePrefs", Context.MODE_PRIVATE);

        // The older store counts as present only when its forever launch counter is positive, so a
        // fresh install or an already cleared store skips migration.
        if ((prefs != null) && (prefs.getLong("prefsLaunchCounterForever", 0) > 0)) {
            Log.e("102500", "load old prefs");
            try {
                curDbName = prefs.getString("prefsCurDBName", "");
                recUid = prefs.getLong("prefsRecUID", -1);
                lastVerseIndex = prefs.getInt("prefsScrollID", -1);
                // Non-negative values are shifted down by one during migration: a stored 5 becomes
                // 4, while the -1 default stays -1.
                if (lastVerseIndex >= 0) lastVerseIndex -= 1;
                launchCounterForever = prefs.getLong("prefsLaunchCounterForever", 0);
                // The older key names differ here: prefsLaunchCounter and prefsLaunchDelta feed
                // the rateus counters.
                rateusLaunchCounter = prefs.getLong("prefsLaunchCounter", 0);
                rateusLaunchDelta = prefs.getLong("prefsLaunchDelta", 4);
                fontFace = prefs.getString("prefsFontFace", "Libertine");
                // The older store kept the font size as a long, so it is read with getLong and
                // narrowed to int; the current store keeps an int.
                fontSize = (int) prefs.getLong("prefsFontSize", 24);
                fontBold = prefs.getBoolean("prefsFontBold", false);
                dontShowBuyAlert = prefs.getBoolean("prefsDontShowBuyAlert", false);
                lockClick = prefs.getBoolean("prefsLockClick", false);
                prevInterstitialShowed = prefs.getLong("prefsPrevIntersitialShowed", 0);
                prevInterstitialLoaded = prefs.getLong("prefsPrevIntersitialLoaded", 0);
                verseColors[0] = prefs.getInt("prefsColor_0", defaultColors[0]);
                verseColors[1] = prefs.getInt("prefsColor_1", defaultColors[1]);
                verseColors[2] = prefs.getInt("prefsColor_2", defaultColors[2]);
                verseColors[3] = prefs.getInt("prefsColor_3", defaultColors[3]);
                verseColors[4] = prefs.getInt("prefsColor_4", defaultColors[4]);
                verseColors[5] = prefs.getInt("prefsColor_5", defaultColors[5]);
                verseColors[6] = prefs.getInt("prefsColor_6", defaultColors[6]);
                verseColors[7] = prefs.getInt("prefsColor_7", defaultColors[7]);
                keepScreenOn = prefs.getBoolean("prefsKeepScreenOn", false);
                // Set only if every read above succeeded. If one throws, the flag stays false and
                // the block below reads all these fields again from the current store, replacing
                // any partly migrated values.
                legacyPrefsLoaded = true;
            } catch (Exception e) { }
            // The older store is cleared even when the reads failed, so its counter is gone and
            // later loads skip migration; the migrated values are kept only once save writes them
            // under the current keys.
            context.getSharedPreferences("PearBiblePrefs", Context.MODE_PRIVATE).edit().clear().commit();
        }

        // From here on prefs is the current store, which save also writes to.
        prefs = context.getSharedPreferences("PearBiblePrefs_v2", Context.MODE_PRIVATE);
            // With no stored value the current time is used, so a first run records its own start
            // time once saved.
            firstLaunch = prefs.getLong("prefsFirstLaunch", System.currentTimeMillis());
            lastBackup = prefs.getLong("prefsLastBackup", 0);
            animation = prefs.getInt("prefsAnimation", 0);
            dontShowDeleteFromGroups = prefs.getBoolean("prefsDoNotShowDeleteFromGroups", false);

        if (!legacyPrefsLoaded) {
            curDbName = prefs.getString("prefsCurDBName", "");
            recUid = prefs.getLong("prefsRecUID", -1);
            // Unlike the older prefsScrollID, this key holds the index as used, with no shift.
            lastVerseIndex = prefs.getInt("prefsLastVerseIndex", -1);
            launchCounterForever = prefs.getLong("prefsLaunchCounterForever", 0);
            rateusLaunchCounter = prefs.getLong("prefsRateusLaunchCounter", 0);
            rateusLaunchDelta = prefs.getLong("prefsRateusLaunchDelta", 4);
            fontFace = prefs.getString("prefsFontFace", "Libertine");
            fontSize = prefs.getInt("prefsFontSize", 24);
            fontBold = prefs.getBoolean("prefsFontBold", false);
            dontShowBuyAlert = prefs.getBoolean("prefsDontShowBuyAlert", false);
            lockClick = prefs.getBoolean("prefsLockClick", false);
            prevInterstitialShowed = prefs.getLong("prefsPrevIntersitialShowed", 0);
            prevInterstitialLoaded = prefs.getLong("prefsPrevIntersitialLoaded", 0);
            verseColors[0] = prefs.getInt("prefsColor_0", defaultColors[0]);
            verseColors[1] = prefs.getInt("prefsColor_1", defaultColors[1]);
            verseColors[2] = prefs.getInt("prefsColor_2", defaultColors[2]);
            verseColors[3] = prefs.getInt("prefsColor_3", defaultColors[3]);
            verseColors[4] = prefs.getInt("prefsColor_4", defaultColors[4]);
            verseColors[5] = prefs.getInt("prefsColor_5", defaultColors[5]);
            verseColors[6] = prefs.getInt("prefsColor_6", defaultColors[6]);
            verseColors[7] = prefs.getInt("prefsColor_7", defaultColors[7]);
            keepScreenOn = prefs.getBoolean("prefsKeepScreenOn", false);
        }

            // These fields are always read from the current store, even after a migration.
            background = prefs.getString("prefsBackground", "old_paper_01");
            backgroundBrightness = prefs.getFloat("prefsBackgroundBrightness", 0.0f);
            backgroundContrast = prefs.getFloat("prefsBackgroundContrast", 1.0f);
            backgroundHue = prefs.getFloat("prefsBackgroundHue", 0.0f);
            backgroundSaturation = prefs.getInt("prefsBackgroundSaturation", 0);
            fontBrightness = prefs.getFloat("prefsFontBrightness", 0.9f);
            lineSpacing = prefs.getFloat("prefsLineSpacing", 1.0f);
            verseInterval = prefs.getFloat("prefsVerseInterval", 0.15f);
            sortType = prefs.getLong("prefsSortType", 0);
            sortByNameType = prefs.getLong("prefsSortByNameType", 0);
            sortByDateType = prefs.getLong("prefsSortByDateType", 0);
            verseNumStyle = prefs.getLong("prefsVerseNumStyle", 1);
            dontShowDeleteAlert = prefs.getBoolean("prefsDontShowDeleteAlert",false);
            targetDays = prefs.getInt("prefsTargetDays", 180);
            rateusSuccessfulClick = prefs.getBoolean("prefsRateusSucessfulClick", false);
            // These date fields and the last-shown id fields below default to -1 when their keys
            // are absent.
            lastSuccessfulDownloadDate = prefs.getLong("prefsLastSucessfulDownloadDate", -1);
            crossSuccessfulClick = prefs.getBoolean("prefsCrossSucessfulClick", false);
            lastShowUpdateDate = prefs.getLong("prefsLastShowUpdateDate", -1);
            lastShowCrossDate  = prefs.getLong("prefsLastShowCrossDate", -1);
            lastShowBuyDate  = prefs.getLong("prefsLastShowBuyDate", -1);
            lastShowRateusDate  = prefs.getLong("prefsLastShowRateusDate", -1);
            lastShowDeveloperDate  = prefs.getLong("prefsLastShowDeveloperDate", -1);
            curVersion = prefs.getInt("prefsCurVersion", 1);
            showUpdateEvery = prefs.getInt("prefsShowUpdateEvery", 14);
            showBuyEvery = prefs.getInt("prefsShowBuyEvery", 10);
            downloadEvery = prefs.getInt("prefsDownloadEvery", 14);
            showCrossAfterDays = prefs.getInt("prefsShowCrossAfterDays", 1);
            showCrossEveryStandard = prefs.getInt("prefsShowCrossEveryStandard", 14);
            showCrossEveryIfSuccessful = prefs.getInt("prefsShowCrossEveryIfSucessful", 45);
            showUpdateAfterDays = prefs.getInt("prefsShowUpdateAfterDays", 7);
            showBuyAfterDays = prefs.getInt("prefsShowBuyAfterDays", 2);
            dontShowCross = prefs.getBoolean("prefsDontShowCross", false);
            dontShowUpdate = prefs.getBoolean("prefsDontShowUpdate", false);
            lastShowedCrossId = prefs.getInt("prefsLastShowedCrossId", -1);
            lastShowedSaleId = prefs.getInt("prefsLastShowedSaleId", -1);
            lastShowedAlertId = prefs.getInt("prefsLastShowedAlertId", -1);


            // A background name that is not in the theme value list, compared ignoring case,
            // resets the background, all its colour adjustments and font brightness to the same
            // defaults load uses for absent keys.
            if (AppPrefs.indexOfIgnoreCase(context.getResources().getStringArray(R.array.fThemePrefsValues), background)==-1){
                background = "old_paper_01";
                backgroundBrightness = 0.0f;
                backgroundContrast = 1.0f;
                backgroundHue = 0.0f;
                backgroundSaturation = 0;
                fontBrightness = 0.9f;
            }

        // Starts from firstLaunch so that, if the package lookup throws, the comparison below
        // changes nothing.
        long installTime = AppPrefs.firstLaunch;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(AppConstants.packageName, PackageManager.GET_PERMISSIONS);
            installTime = pi.firstInstallTime;
        } catch (Exception e) {}
        // Only moves firstLaunch earlier, never later: a stored launch at 2000 and an install time
        // of 1500 give 1500, while a stored 1500 with an install time of 2000 stays 1500.
        if (installTime < AppPrefs.firstLaunch) {
            AppPrefs.firstLaunch = installTime;
            Log.e("101500", "install time "+installTime);
        }

        AppPrefs.lastPurchaseState = prefs.getBoolean("prefsLastPurchaseState", false);
        AppPrefs.showSearchOptions = prefs.getBoolean("prefsShowSearchOptions", false);
        AppPrefs.searchOptionsCurrentSelected = prefs.getBoolean("prefsSearchOptionsCurrentSelected", false);
        AppPrefs.searchOptionsOldTestamentSelected = prefs.getBoolean("prefsSearchOptionsOldTestamentSelected", false);
        AppPrefs.searchOptionsNewTestamentSelected = prefs.getBoolean("prefsSearchOptionsNewTestamentSelected", false);
        AppPrefs.sortTypeSearch = prefs.getInt("prefsSortTypeSearch", 0);
        AppPrefs.showMessageLockCounter = prefs.getInt("prefsShowMessageLockCounter", 0);
        rewardedFont = prefs.getBoolean("prefsRewardedFont", false);
        rewardedBackground = prefs.getBoolean("prefsRewardedBackground", false);
        rewardedSearch = prefs.getBoolean("prefsRewardedSearch", false);
        rewardedBannerLastShowed = prefs.getLong("prefsRewardedBannerLastShowed", -1);
    }

    /**
     * Writes every field under its current-store key, including values that came from migration,
     * and commits synchronously. Older key names such as prefsScrollID are never written. prefs
     * must already have been set by load.
     */
    public void save() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("prefsFirstLaunch", firstLaunch);
        editor.putLong("prefsLastBackup", lastBackup);
        editor.putInt("prefsAnimation", animation);
        editor.putBoolean("prefsDoNotShowDeleteFromGroups", dontShowDeleteFromGroups);
        editor.putBoolean("prefsKeepScreenOn", keepScreenOn);
        editor.putLong("prefsLaunchCounterForever", launchCounterForever);
        editor.putLong("prefsRateusLaunchCounter", rateusLaunchCounter);
        editor.putLong("prefsRateusLaunchDelta", rateusLaunchDelta);
        editor.putString("prefsCurDBName", curDbName);
        editor.putLong("prefsRecUID", recUid);
        editor.putInt("prefsLastVerseIndex", lastVerseIndex);
        editor.putInt("prefsFontSize", fontSize);
        editor.putFloat("prefsFontBrightness", fontBrightness);
        editor.putString("prefsBackground", background);
        editor.putFloat("prefsBackgroundBrightness", backgroundBrightness);
        editor.putFloat("prefsBackgroundContrast", backgroundContrast);
        editor.putFloat("prefsBackgroundHue", backgroundHue);
        editor.putInt("prefsBackgroundSaturation", backgroundSaturation);
        editor.putString("prefsFontFace", fontFace);
        // putBoolean takes a primitive, so fontBold is unboxed here.
        editor.putBoolean("prefsFontBold", fontBold);
        editor.putFloat("prefsVerseInterval", verseInterval);
        editor.putFloat("prefsLineSpacing", lineSpacing);
        editor.putLong("prefsSortType", sortType);
        editor.putLong("prefsSortByNameType", sortByNameType);
        editor.putLong("prefsSortByDateType", sortByDateType);
        editor.putBoolean("prefsDontShowBuyAlert", dontShowBuyAlert);
        editor.putLong("prefsVerseNumStyle", verseNumStyle);
        editor.putLong("prefsPrevIntersitialShowed", prevInterstitialShowed);
        editor.putLong("prefsPrevIntersitialLoaded", prevInterstitialLoaded);
        editor.putInt("prefsColor_0", verseColors[0]);
        editor.putInt("prefsColor_1", verseColors[1]);
        editor.putInt("prefsColor_2", verseColors[2]);
        editor.putInt("prefsColor_3", verseColors[3]);
        editor.putInt("prefsColor_4", verseColors[4]);
        editor.putInt("prefsColor_5", verseColors[5]);
        editor.putInt("prefsColor_6", verseColors[6]);
        editor.putInt("prefsColor_7", verseColors[7]);
        editor.putBoolean("prefsLockClick", lockClick);
        editor.putBoolean("prefsDontShowDeleteAlert", dontShowDeleteAlert);
        editor.putInt("prefsTargetDays", targetDays);
        editor.putBoolean("prefsRateusSucessfulClick", rateusSuccessfulClick);
        editor.putLong("prefsLastSucessfulDownloadDate", lastSuccessfulDownloadDate);
        editor.putBoolean("prefsCrossSucessfulClick", crossSuccessfulClick);
        editor.putLong("prefsLastShowUpdateDate", lastShowUpdateDate);
        editor.putLong("prefsLastShowCrossDate", lastShowCrossDate);
        editor.putLong("prefsLastShowBuyDate", lastShowBuyDate);
        editor.putLong("prefsLastShowRateusDate", lastShowRateusDate);
        editor.putLong("prefsLastShowDeveloperDate", lastShowDeveloperDate);
        editor.putInt("prefsCurVersion", curVersion);
        editor.putInt("prefsShowBuyEvery", showBuyEvery);
        editor.putInt("prefsShowUpdateEvery", showUpdateEvery);
        editor.putInt("prefsDownloadEvery", downloadEvery);
        editor.putInt("prefsShowCrossAfterDays", showCrossAfterDays);
        editor.putInt("prefsShowCrossEveryStandard", showCrossEveryStandard);
        editor.putInt("prefsShowCrossEveryIfSucessful", showCrossEveryIfSuccessful);
        editor.putInt("prefsLastShowedCrossId", lastShowedCrossId);
        editor.putInt("prefsLastShowedSaleId", lastShowedSaleId);
        editor.putInt("prefsLastShowedAlertId", lastShowedAlertId);
        editor.putInt("prefsShowUpdateAfterDays", showUpdateAfterDays);
        editor.putInt("prefsShowBuyAfterDays", showBuyAfterDays);
        editor.putBoolean("prefsDontShowCross", dontShowCross);
        editor.putBoolean("prefsDontShowUpdate", dontShowUpdate);
        editor.putBoolean("prefsLastPurchaseState", lastPurchaseState);
        editor.putBoolean("prefsShowSearchOptions", showSearchOptions);
        editor.putBoolean("prefsSearchOptionsCurrentSelected", searchOptionsCurrentSelected);
        editor.putBoolean("prefsSearchOptionsOldTestamentSelected", searchOptionsOldTestamentSelected);
        editor.putBoolean("prefsSearchOptionsNewTestamentSelected", searchOptionsNewTestamentSelected);
        editor.putInt("prefsSortTypeSearch", sortTypeSearch);
        editor.putInt("prefsShowMessageLockCounter", showMessageLockCounter);
        editor.putBoolean("prefsRewardedFont", rewardedFont);
        editor.putBoolean("prefsRewardedBackground", rewardedBackground);
        editor.putBoolean("prefsRewardedSearch", rewardedSearch);
        editor.putLong("prefsRewardedBannerLastShowed", rewardedBannerLastShowed);
        // commit writes synchronously on the calling thread, unlike apply.
        editor.commit();
    }
}
