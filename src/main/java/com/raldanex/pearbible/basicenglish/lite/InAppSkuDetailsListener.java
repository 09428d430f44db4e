/*
 * Callback for an in-app SKU details query. It feeds results into the static
 * BillingManager.skuDetails list, which is shared with the rest of the billing code.
 */
package com.raldanex.pearbible.basicenglish.lite;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * On OK with a non-null list, appends in-app SKU details to the shared list. Otherwise it adds
 * nothing. owner is not used.
 */
class InAppSkuDetailsListener implements SkuDetailsResponseListener {
    final SkuDetailsQueryTask owner;

    InAppSkuDetailsListener(SkuDetailsQueryTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Each successful response appends again, and nothing here filters duplicates across
        // repeated queries.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            BillingManager.skuDetails.addAll(skuDetailsList);
        }
    }
}
