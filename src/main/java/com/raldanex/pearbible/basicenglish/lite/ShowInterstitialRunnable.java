/*
 * Shows the interstitial held in AdManager.interstitialAd. It must be loaded before run is called,
 * because run checks neither null nor readiness.
 */
package com.raldanex.pearbible.basicenglish.lite;

final class ShowInterstitialRunnable implements Runnable {
    ShowInterstitialRunnable() {
    }

    public void run() {
        // Stamps the time before showing the interstitial and setting interstitialState to 0.
        main.settings.prevInterstitialShowed = System.currentTimeMillis();
        AdManager.interstitialAd.show();
        AdManager.interstitialState = 0;
    }
}
