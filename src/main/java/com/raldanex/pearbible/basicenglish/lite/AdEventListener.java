/*
 * Reacts to ad callbacks through static fields shared with AdManager and AppPrefs. Besides
 * tracking load state, it logs each impression and closes the wait dialog once the ad opens.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps AdManager.interstitialState in step: 0 after onAdFailedToLoad, 1 after onAdLoaded, with onAdLoaded also recording the time.
 */
final class AdEventListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdManager.interstitialState = 0;
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        Log.e("101500","onAdImpression()");
    }

    @Override
    public void onAdLoaded() {
        AppPrefs.prevInterstitialLoaded = System.currentTimeMillis();
        AdManager.interstitialState = 1;
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();

        try {
            // Any exception from dismiss is swallowed, including a NullPointerException when
            // waitDialog is null, so opening the ad is never interrupted here.
            AdManager.waitDialog.dismiss();
        }catch(Exception ex) {}
    }
}
