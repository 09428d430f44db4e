package com.raldanex.pearbible.basicenglish.lite;

import android.os.Build;

/**
 * Launches the purchase flow only while BillingHelper.activity is non-null and usable.
 */
final class LaunchBillingFlowRunnable implements Runnable {
    final com.android.billingclient.api.k params;

    LaunchBillingFlowRunnable(com.android.billingclient.api.k params) {
        this.params = params;
    }

    @Override
    public void run() {
        com.android.billingclient.api.f_2.a_2 billingBuilder = com.android.billingclient.api.f_2.j();
        billingBuilder.a(params);
        com.android.billingclient.api.f_2 billingFlowParams = billingBuilder.a();
        boolean isActivityValid;
        try {
            // The activity counts as usable only when it is not finishing. From API 17 it must
            // also not be destroyed.
            isActivityValid = false;
            if (BillingHelper.activity != null) {
                boolean notFinishing = !BillingHelper.activity.isFinishing();
                // a failing destroyed check falls back to the finishing state
                try {
                    if (Build.VERSION.SDK_INT < 17 || !BillingHelper.activity.isDestroyed()) {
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
            BillingHelper.billingClient.a(BillingHelper.activity, billingFlowParams);
        }
    }
}
