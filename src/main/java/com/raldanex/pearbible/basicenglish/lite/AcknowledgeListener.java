package com.raldanex.pearbible.basicenglish.lite;

import android.util.Log;

/**
 * Only logs the acknowledgement response; no retry or state change follows.
 */
final class AcknowledgeListener implements com.android.billingclient.api.b_2 {
    @Override
    public void a(com.android.billingclient.api.g billingResult) {
        Log.e(BillingHelper.logTag, "onAcknowledgePurchaseResponse " + billingResult.a());
    }
}
