// Plain stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
// Only the classes and members this app calls; ads "load" at once and show nothing.
package com.google.android.gms.ads;

/** All callbacks default to doing nothing; subclasses override what they need. */
public abstract class AdListener {
    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdLoaded() {}

    public void onAdImpression() {}
}
