/*
 * Manages banner, interstitial and rewarded ads from static state shared by all callers, with
 * adsEnabled gating the banner and interstitial paths. onAppResumed drives the usual cycle: it
 * dismisses any wait dialog, rebuilds the banner through refreshBanner, createBanner and
 * removeBanner, then starts interstitial and rewarded loads. An interstitial is shown by opening a
 * wait dialog that posts ShowInterstitialRunnable one second later. initAds must run before
 * showRewardedAd, and buildAdRequest before any banner is created, because those paths read
 * rewardedAd and adRequest as those methods set them.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdView;

public class AdManager extends main
{
    /**
     * Read by loadInterstitial, showInterstitial and refreshBanner, and written only through
     * setAdsEnabled.
     */
    private static boolean adsEnabled;
    static AlertDialog waitDialog;
    private static com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    static AdView bannerAd;
    static com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Load state of the interstitial. 2 is set here when a load starts and makes loadInterstitial
     * return early. 1 is set outside this class and is treated here as a ready ad that expires.
     */
    static int interstitialState;
    /**
     * Built by buildAdRequest and reused for every banner load in createBanner.
     */
    private static com.google.android.gms.ads.AdRequest adRequest;

    public static void loadInterstitial() {
        if (!AdManager.adsEnabled) {
            return;
        }
        if (AdManager.interstitialState == 2) {
            return;
        }
        // 2,400,000 ms is 40 minutes, so a ready ad older than that since
        // AppPrefs.prevInterstitialLoaded drops back to 0 and a new one is requested.
        if (AdManager.interstitialState == 1 && System.currentTimeMillis() - AppPrefs.prevInterstitialLoaded > 2400000L) {
            AdManager.interstitialState = 0;
        }
        if (AdManager.interstitialState == 1) {
            return;
        }
        try {
            (AdManager.interstitialAd = new com.google.android.gms.ads.InterstitialAd(main.activeContext)).setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            final Bundle extras = new Bundle();
            final com.google.android.gms.ads.AdRequest.Builder requestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
            // An empty extras bundle is attached for the Facebook mediation adapter, the same way
            // buildAdRequest does it.
            requestBuilder.addNetworkExtrasBundle(FacebookAdapter.class, extras);
            requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID_1");
            requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID_2");
            requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID_3");
            final com.google.android.gms.ads.AdRequest adRequest = requestBuilder.build();
            // State becomes 2 before loadAd, so any call that arrives while the request runs
            // returns at the first state check.
            AdManager.interstitialState = 2;
            AdManager.interstitialAd.setAdListener(new AdEventListener());
            AdManager.interstitialAd.loadAd(adRequest);
        }
        catch (final Exception ex) {}
    }

    public static void pauseBanner() {
        if (AdManager.bannerAd != null) {
            AdManager.bannerAd.pause();
        }
    }

    public static void resumeBanner() {
        if (AdManager.bannerAd != null) {
            AdManager.bannerAd.resume();
        }
        else if (main.viewMode > 0 || AppPrefs.launchCounterForever > 2L) {
            refreshBanner();
        }
    }

    public static void showInterstitial() {
        // Integer division gives whole minutes, so 150,000 ms elapsed logs 2 min.
        Log.e("101500", "last showed " + (System.currentTimeMillis() - AppPrefs.prevInterstitialShowed) / 1000L / 60L + "min. ago");
        if (AdManager.interstitialAd == null) {
            return;
        }
        if (AdManager.adsEnabled) {
            if (AdManager.interstitialAd.isLoaded()) {
                // Uses the same 40 minute spacing as loadInterstitial, but measured from the last
                // show instead of the last load.
                if (System.currentTimeMillis() - AppPrefs.prevInterstitialShowed > 2400000L) {
                    Log.e("101500", "show !!!");
                    // Ad audio is set to 15% of app volume just before showing, matching the value
                    // in initAds.
                    com.google.android.gms.ads.MobileAds.setAppVolume(0.15f);
                    // ShowInterstitialRunnable is posted 1 second after the wait dialog opens.
                    showWaitDialog();
                }
                else {
                    Log.e("100500", "Display: Last show < one Day");
                }
            }
            else {
                Log.e("100500", "Display: isLoaded = false;");
            }
        }
    }

    private static com.google.android.gms.ads.AdSize getBannerAdSize() {
        final Display defaultDisplay = ((WindowManager)main.activeContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Adaptive banner width is given in dp, which is pixels divided by density, so 1080 px at
        // density 3.0 gives 360.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(main.activeContext, (int)(displayMetrics.widthPixels / displayMetrics.density));
    }

    static void refreshBanner() {
        final RelativeLayout adLayout = getAdLayout();
        // The non-short-circuit | means the online check runs even when wasShownRecently is true.
        // If any of the three conditions holds, an existing banner is torn down.
        if (!AdManager.adsEnabled || wasShownRecently() | !FontUtils.isOnline(main.activeContext)) {
            if (AdManager.bannerAd != null) {
                clearBanner();
            }
            return;
        }
        // A banner is rebuilt when none exists or when its layout has lost all its children.
        // Otherwise the existing banner is left as it is.
        if (AdManager.bannerAd == null || adLayout.getChildCount() == 0) {
            clearBanner();
            createBanner(adLayout);
        }
    }

    /**
     * The Handler is bound to the calling thread's looper, so this must run on a thread that has
     * one, normally the UI thread. The dialog is dismissed in onAppResumed.
     */
    private static void showWaitDialog() {
        final Handler handler = new Handler();
        final AlertDialog.Builder builder = new AlertDialog.Builder(main.activeContext);
        builder.setView(LayoutInflater.from(main.activeContext).inflate(R.layout.alerts_please_wait, null));
        builder.setCancelable(false);
        AdManager.waitDialog = builder.create();
        // A transparent window background leaves only the inflated please-wait layout visible.
        AdManager.waitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AdManager.waitDialog.show();
        handler.postDelayed(new ShowInterstitialRunnable(), 1000L);
    }

    /**
     * rewardType selects the message (0 banner, 1 fonts, 2 background, 3 search); any other value
     * leaves the layout's default text. rewardType is also passed to the Yes handler.
     */
    public static void showRewardedAttention(final Activity activity, final ListAdapter listAdapter, final int rewardType) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.alerts_rewarded_attention, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        builder.setTitle(activity.getResources().getString(R.string.app_rewarded_title));
        builder.setInverseBackgroundForced(true);
        final TextView textView = dialogView.findViewById(R.id.description);
        switch (rewardType) {
            case 3: {
                textView.setText(main.activeContext.getResources().getString(R.string.app_rewarded_search_attention));
                break;
            }
            case 2: {
                textView.setText(main.activeContext.getResources().getString(R.string.app_rewarded_bg_attention));
                break;
            }
            case 1: {
                textView.setText(main.activeContext.getResources().getString(R.string.app_rewarded_fonts_attention));
                break;
            }
            case 0: {
                textView.setText(main.activeContext.getResources().getString(R.string.app_rewarded_banner_attention));
                break;
            }
            default: {}
        }
        // Yes shows the rewarded ad for rewardType, No dismisses the dialog, and the neutral buy
        // button hands the activity to OpenDialogListener.
        builder.setPositiveButton(main.activeContext.getResources().getString(R.string.app_item_yes), new ShowRewardedAdListener(activity, listAdapter, rewardType));
        builder.setNegativeButton(main.activeContext.getResources().getString(R.string.app_item_no), new DismissDialogListener());
        builder.setNeutralButton(main.activeContext.getResources().getString(R.string.app_item_buy), new OpenDialogListener(activity));
        builder.create().show();
    }

    /**
     * The AdView is attached to the layout before loadAd and loads the shared adRequest, which
     * must already be built.
     */
    private static void createBanner(final RelativeLayout relativeLayout) {
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AdManager.bannerAd = new AdView(main.activeContext);
        AdManager.bannerAd.setLayoutParams(layoutParams);
        AdManager.bannerAd.setAdSize(getBannerAdSize());
        AdManager.bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        AdManager.bannerAd.setAdListener(new AdFailedListener());
        relativeLayout.addView(AdManager.bannerAd);
        AdManager.bannerAd.loadAd(AdManager.adRequest);
    }

    public static void showRewardedAd(final Activity activity, final ListAdapter listAdapter, final int rewardType) {
        // rewardedAd is read without a null check, so initAds must have run first. An ad that is
        // not loaded yet is silently skipped.
        if (AdManager.rewardedAd.isLoaded()) {
            AdManager.rewardedAd.show(activity, new AdCallbackListener(activity, rewardType, listAdapter));
        }
    }

    public static void initAds(final Context context) {
        com.google.android.gms.ads.MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
        com.google.android.gms.ads.MobileAds.setAppVolume(0.15f);
        // Only creates the rewarded ad object. loadRewardedAd replaces it with a new instance and
        // starts the load.
        AdManager.rewardedAd = new com.google.android.gms.ads.rewarded.RewardedAd(context, "YOUR_REWARDED_AD_UNIT_ID");
    }

    /**
     * Each teardown step has its own try, so a failure in one does not stop the rest. bannerAd
     * always ends as null, which refreshBanner and resumeBanner read as no banner.
     */
    private static void removeBanner(final RelativeLayout relativeLayout) {
        Log.e("102500", "Remove Banner");
        if (AdManager.bannerAd != null) {
            try {
                // Children are cast to FrameLayout, so a child of any other type throws, gets
                // logged, and ends this loop.
                for (int i = 0; i < AdManager.bannerAd.getChildCount(); ++i) {
                    ((FrameLayout)AdManager.bannerAd.getChildAt(i)).removeAllViews();
                }
            }
            catch (Exception ex) {
                Log.e("102500", "Err::::" + ex.toString());
            }
            try {
                AdManager.bannerAd.removeAllViews();
            }
            catch (Exception ex2) {}
        }
        if (AdManager.bannerAd != null) {
            try {
                relativeLayout.removeView(AdManager.bannerAd);
            }
            catch (Exception ex3) {}
        }
        try {
            relativeLayout.removeAllViews();
            // Runs in the same try as removeAllViews, so a null layout also skips destroy.
            AdManager.bannerAd.destroy();
        }
        catch (Exception ex4) {}
        AdManager.bannerAd = null;
    }

    public static void setAdsEnabled(final boolean adsEnabled) {
        AdManager.adsEnabled = adsEnabled;
    }

    public static void loadRewardedAd(final Context context) {
        if (AdManager.rewardedAd == null) {
            return;
        }
        if (AdManager.rewardedAd.isLoaded()) {
            return;
        }
        // Loading is skipped only when all three rewards are unlocked and wasShownRecently is
        // true. If any reward is still locked, loading goes ahead.
        if (AppPrefs.rewardedFont && AppPrefs.rewardedBackground && AppPrefs.rewardedSearch && wasShownRecently()) {
            return;
        }
        // Every load uses a fresh RewardedAd, replacing the one created by initAds or by a
        // previous load.
        AdManager.rewardedAd = new com.google.android.gms.ads.rewarded.RewardedAd(context, "YOUR_REWARDED_AD_UNIT_ID");
        final EmptyAdListener emptyAdListener = new EmptyAdListener();
        AdManager.rewardedAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build(), emptyAdListener);
    }

    public static void clearBanner() {
        removeBanner(getAdLayout());
    }

    public static RelativeLayout getAdLayout() {
        if (main.mainLayout != null) {
            return main.mainLayout.findViewById(R.id.ad_layout);
        }
        // Returns null when main.mainLayout is not set.
        return null;
    }

    public static boolean isAdsEnabled() {
        return AdManager.adsEnabled;
    }

    public static void buildAdRequest() {
        final Bundle extras = new Bundle();
        final com.google.android.gms.ads.AdRequest.Builder requestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
        requestBuilder.addNetworkExtrasBundle(FacebookAdapter.class, extras);
        requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID_1");
        requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID_2");
        requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID_3");
        AdManager.adRequest = requestBuilder.build();
    }

    public static boolean wasShownRecently() {
        // 1,800,000 ms is 30 minutes since AppPrefs.rewardedBannerLastShowed.
        return System.currentTimeMillis() - AppPrefs.rewardedBannerLastShowed < 1800000L;
    }

    public static void onAppResumed() {
        // Any exception thrown by dismiss is ignored.
        if (AdManager.waitDialog != null) {
            try {
                AdManager.waitDialog.dismiss();
            }
            catch (Exception ex) {}
        }
        // The banner is refreshed unless viewMode is negative and launches number at most 2. So
        // viewMode 0 refreshes here, although resumeBanner needs viewMode above 0.
        if (main.viewMode < 0 && AppPrefs.launchCounterForever <= 2L) {}
        else {
            refreshBanner();
        }
        loadInterstitial();
        loadRewardedAd(main.activeContext);
    }
}
