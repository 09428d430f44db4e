// Plain stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
// Only the classes and members this app calls; ads "load" at once and show nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The stand-in keeps the requested width (dp) and a fixed 50 dp banner height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Context is ignored here; the SDK sizes the height by screen.
        return new AdSize(width, 50);
    }
}
