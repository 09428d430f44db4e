package com.raldanex.pearbible.basicenglish.lite;

final class ResetTimerRunnable implements Runnable {
    ResetTimerRunnable() {
    }

    public void run() {
        // Stamps the time before calling c() and setting interstitialState to 0.
        main.settings.prevInterstitialShowed = System.currentTimeMillis();
        AdManager.interstitialAd.show();
        AdManager.interstitialState = 0;
    }
}
