// Plain stand-in for the Facebook Audience Network mediation adapter for Google Mobile Ads,
// which no registry here serves. The app only passes FacebookAdapter.class as a key for extras.
package com.google.ads.mediation.facebook;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

/**
 * Nothing happens in this class; the real adapter serves Facebook ads.
 */
public class FacebookAdapter implements MediationExtrasReceiver {
    public FacebookAdapter() {}
}
