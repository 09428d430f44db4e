/*
 * Rewarded-ad load callback that ignores both a successful load and a failed one.
 */
package com.raldanex.pearbible.basicenglish.lite;

final class EmptyAdListener extends com.google.android.gms.ads.rewarded.RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int error) {
    }
}
