package com.raldanex.pearbible.basicenglish.lite;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps AdManager.interstitialState in step: 0 after a, 1 after d, with d also recording the time.
 */
final class AdEventListener extends AdListener {
    @Override
    public void a(int errorCode) {
        AdManager.interstitialState = 0;
    }

    @Override
    public void b() {
        super.b();
        Log.e("101500","onAdImpression()");
    }

    @Override
    public void d() {
        settings.prevInterstitialLoaded = System.currentTimeMillis();
        AdManager.interstitialState = 1;
    }

    @Override
    public void e() {
        super.e();

        // Exceptions from dismiss are swallowed and never reach the caller.
        try {
            AdManager.waitDialog.dismiss();
        }catch(Exception ex) {}
    }
}
