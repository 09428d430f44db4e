/*
 * Callback for the subscription query. A response that is not OK, or a null list, leaves the
 * shared list as it is, so subscriptions stay absent until the next query.
 */
package com.raldanex.pearbible.basicenglish.lite;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * On OK, appends subscription SKU details to the same list as the in-app results.
 * SkuDetailsQueryTask clears that list before querying.
 */
class SubsSkuDetailsListener implements SkuDetailsResponseListener {
    final SkuDetailsQueryTask owner;

    SubsSkuDetailsListener(SkuDetailsQueryTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            // addAll appends, so results already placed there by the in-app listener are kept,
            // whichever answer arrived first.
            BillingManager.skuDetails.addAll(skuDetailsList);
        }
    }
}
