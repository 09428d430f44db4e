package com.raldanex.pearbible.basicenglish.lite;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Tracks the billing connection. After a successful setup with restoreOnSuccess, SKU details and
 * purchases are queried. A failed setup re-enables ads unless the last state was purchased.
 */
final class BillingSetupListener implements BillingClientStateListener {
    final boolean restoreOnSuccess;

    BillingSetupListener(boolean restoreOnSuccess) {
        this.restoreOnSuccess = restoreOnSuccess;
    }

    @Override
    public void onBillingServiceDisconnected() {
        BillingManager.billingReady = false;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            BillingManager.billingReady = true;
            if (restoreOnSuccess) {
                BillingManager.querySkuDetails();
                BillingManager.queryPurchases();
            }
        } else if (restoreOnSuccess && !main.settings.lastPurchaseState) {
            AdManager.setAdsEnabled(true);
            AdManager.onAppResumed();
        }

        BillingManager.lastResponseCode = billingResult.getResponseCode();
    }
}
