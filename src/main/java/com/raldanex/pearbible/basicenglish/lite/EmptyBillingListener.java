/*
 * Consume-result callback for the billing library that ignores both the result and the purchase
 * token.
 */
package com.raldanex.pearbible.basicenglish.lite;

final class EmptyBillingListener implements com.android.billingclient.api.ConsumeResponseListener {
    @Override
    public void onConsumeResponse(com.android.billingclient.api.BillingResult billingResult, String purchaseToken) {}
}
