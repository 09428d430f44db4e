// Plain stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
// Only the classes and members this app calls; ads "load" at once and show nothing.
package com.google.android.gms.ads;

import android.content.Context;

/** Loads at once; show() reports opened, impression and closed in turn, then needs a new load. */
public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // No unit ID check and no wait here; the SDK throws without a unit ID and reports the load
        // later.
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdImpression();
            adListener.onAdClosed();
        }
    }
}
