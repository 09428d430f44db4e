/*
 * Rebuilds BillingManager.purchases from the in-app purchases and, where supported, the
 * subscription purchases. Each purchase goes to handlePurchase. Settings record whether any
 * purchase is in the purchased state, and when none is, ads are re-enabled.
 */
package com.raldanex.pearbible.basicenglish.lite;

import com.android.billingclient.api.Purchase;

final class PurchaseRefreshTask implements Runnable {

    @Override
    public void run() {
        // Cleared first so repeated runs don't keep purchases from earlier queries.
        BillingManager.purchases.clear();

        Purchase.PurchasesResult inAppResult = BillingManager.billingClient.queryPurchases("inapp");
        if (inAppResult != null && inAppResult.getResponseCode() == 0 && inAppResult.getPurchasesList() != null) {
            BillingManager.purchases.addAll(inAppResult.getPurchasesList());
        }

        if (BillingManager.isSubscriptionSupported()) {
            Purchase.PurchasesResult subsResult = BillingManager.billingClient.queryPurchases("subs");
            if (subsResult.getResponseCode() == 0 && subsResult.getPurchasesList() != null) {
                BillingManager.purchases.addAll(subsResult.getPurchasesList());
            }
        }

        boolean purchased = false;
        if (!BillingManager.purchases.isEmpty()) {
            for (Purchase p : BillingManager.purchases) {
                // State 1 is PURCHASED in the billing library; pending or unspecified purchases
                // still go to handlePurchase but don't count.
                if (p.getPurchaseState() == 1) {
                    purchased = true;
                }
                BillingManager.handlePurchase(p);
            }
        }

        main.settings.lastPurchaseState = purchased;
        if (!purchased) {
            AdManager.setAdsEnabled(true);
            AdManager.onAppResumed();
        }
    }
}
