/*
 * Tracks the billing connection in BillingManager.billingReady. When setup succeeds and a restore
 * was requested, it queries purchases and product details. When a requested restore fails and no
 * purchase was recorded, it turns ads back on. The setup's response code is stored in every case.
 */
package com.raldanex.pearbible.basicenglish.lite;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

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
        if (billingResult.getResponseCode() == 0) {
            BillingManager.billingReady = true;
            if (restoreOnSuccess) {
                BillingManager.queryPurchases();
                BillingManager.querySkuDetails();
            }
        } else if (restoreOnSuccess && !main.settings.lastPurchaseState) {
            AdManager.setAdsEnabled(true);
            AdManager.onAppResumed();
        }

        BillingManager.lastResponseCode = billingResult.getResponseCode();
    }
}
