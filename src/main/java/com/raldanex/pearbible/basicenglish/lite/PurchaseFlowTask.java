/*
 * A Runnable that builds BillingFlowParams from the SkuDetails it was given and hands them to
 * BillingManager.billingClient, together with the shared static BillingManager.activity. The
 * activity is read only when run executes, so its state is checked at that moment and not when the
 * task was created.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.os.Build;

/**
 * Launches the purchase flow only while BillingManager.activity is non-null and usable.
 */
final class PurchaseFlowTask implements Runnable {
    final com.android.billingclient.api.SkuDetails skuDetails;

    PurchaseFlowTask(com.android.billingclient.api.SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    @Override
    public void run() {
        com.android.billingclient.api.BillingFlowParams.Builder billingBuilder = com.android.billingclient.api.BillingFlowParams.newBuilder();
        billingBuilder.setSkuDetails(skuDetails);
        com.android.billingclient.api.BillingFlowParams billingFlowParams = billingBuilder.build();
        boolean isActivityValid;
        try {
            // The activity counts as usable only when it is not finishing. From API 17 it must
            // also not be destroyed.
            isActivityValid = false;
            if (BillingManager.activity != null) {
                boolean notFinishing = !BillingManager.activity.isFinishing();
                // a failing destroyed check falls back to the finishing state
                try {
                    // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older
                    // devices skip that call and rely on isFinishing alone.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !BillingManager.activity.isDestroyed()) {
                        isActivityValid = notFinishing;
                    }
                } catch (Exception e) {
                    isActivityValid = notFinishing;
                }
            }
        } catch (Exception e) {
            // Any other failure still attempts the launch.
            isActivityValid = true;
        }
        if (isActivityValid) {
            // The same static activity that was just checked is passed to launchBillingFlow; the
            // outcome of the flow is not handled in this task.
            BillingManager.billingClient.launchBillingFlow(BillingManager.activity, billingFlowParams);
        }
    }
}
