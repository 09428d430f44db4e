// Plain stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
// Only the classes and members this app calls; ads "load" at once and show nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static float appVolume = 1.0f;

    private MobileAds() {}

    /** Nothing to set up: the stand-in has no SDK behind it. */
    public static void initialize(Context context, String applicationCode) {}

    public static void setAppVolume(float volume) {
        // Unchecked here; the SDK takes 0 to 1.
        appVolume = volume;
    }
}
