// Plain stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
// Only the classes and members this app calls; ads "load" at once and show nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that is a plain empty FrameLayout; loadAd succeeds at once and draws nothing. */
public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports success straight away, then an impression. */
    public void loadAd(AdRequest adRequest) {
        // Size and unit ID go unchecked here; the SDK throws when either is unset before loadAd.
        if (adListener != null) {
            adListener.onAdLoaded();
            adListener.onAdImpression();
        }
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        adListener = null;
    }
}
