/*
 * Refills BillingManager.skuDetails. The shared list is emptied, then one or two asynchronous
 * queries go to BillingManager.billingClient, each with a listener that appends its results to
 * that list. The order in which the two answers arrive is not fixed.
 */
package com.raldanex.pearbible.basicenglish.lite;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Clears cached SKU details and requests them again: the in-app SKU always, the two subscriptions
 * only when supported. Results arrive asynchronously, so the list fills in later.
 */
final class SkuDetailsQueryTask implements Runnable {

    @Override
    public void run() {
        // Cleared before querying so repeated runs do not add duplicates. Readers see an empty
        // list until the first response arrives.
        BillingManager.skuDetails.clear();
        List<String> inAppSkus = new ArrayList<>();
        // These SKU strings must match the product ids in the store exactly, spelling included, or
        // the query returns nothing for them.
        inAppSkus.add("biblebbe_full");
        SkuDetailsParams.Builder inAppSkusParams = SkuDetailsParams.newBuilder();
        inAppSkusParams.setSkusList(inAppSkus);
        inAppSkusParams.setType(BillingClient.SkuType.INAPP);
        BillingManager.billingClient.querySkuDetailsAsync(inAppSkusParams.build(), new InAppSkuDetailsListener(this));
        if (BillingManager.isSubscriptionSupported()) {
            List<String> subSkus = new ArrayList<>();
            subSkus.add("biblebbe_mounth_subscription");
            subSkus.add("biblebbe_year_subscription");
            SkuDetailsParams.Builder subsSkusParams = SkuDetailsParams.newBuilder();
            subsSkusParams.setSkusList(subSkus);
            subsSkusParams.setType(BillingClient.SkuType.SUBS);
            BillingManager.billingClient.querySkuDetailsAsync(subsSkusParams.build(), new SubsSkuDetailsListener(this));
        }
    }
}
