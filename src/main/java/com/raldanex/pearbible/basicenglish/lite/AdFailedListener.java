/*
 * Clears the banner ad when it fails to load with any error code except 3.
 */
package com.raldanex.pearbible.basicenglish.lite;

final class AdFailedListener extends com.google.android.gms.ads.AdListener {
    public void onAdFailedToLoad(int error) {
        if (error != 3 && AdManager.bannerAd != null) {
            AdManager.clearBanner();
        }
    }

    public void onAdLoaded() {
    }
}
