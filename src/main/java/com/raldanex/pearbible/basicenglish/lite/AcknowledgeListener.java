/*
 * Receives the billing library's answer to a purchase acknowledgement and only writes its response
 * code to the error log under the BillingManager tag.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.util.Log;

final class AcknowledgeListener implements com.android.billingclient.api.AcknowledgePurchaseResponseListener {
    @Override
    public void onAcknowledgePurchaseResponse(com.android.billingclient.api.BillingResult billingResult) {
        Log.e(BillingManager.logTag, "onAcknowledgePurchaseResponse " + billingResult.getResponseCode());
    }
}
