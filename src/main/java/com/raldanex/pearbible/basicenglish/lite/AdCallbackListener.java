/*
 * Grants a rewarded-ad prize once the user earns it, by setting a flag or timestamp in
 * main.settings and refreshing the matching list or banner, and reloads a rewarded ad when this
 * one closes.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.widget.ListAdapter;

final class AdCallbackListener extends com.google.android.gms.ads.rewarded.RewardedAdCallback {
    final Activity activity;
    final int rewardType;
    final ListAdapter adapter;

    AdCallbackListener(Activity activity, int rewardType, ListAdapter adapter) {
        this.activity = activity;
        this.rewardType = rewardType;
        this.adapter = adapter;
    }

    public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem reward) {
        // rewardType picks the reward: 0 banner timer, 1 font, 2 background, 3 search; any other
        // value grants nothing.
        switch (this.rewardType) {
            case 0:
                // Records the reward time in milliseconds, then refreshes the banner so it
                // reflects the new value.
                main.settings.rewardedBannerLastShowed = System.currentTimeMillis();
                AdManager.refreshBanner();
                return;
            // Each case casts the adapter to its own type, so the caller must pass a
            // FontMenuAdapter, ThemeMenuAdapter or DrawerListAdapter for types 1, 2 and 3; any
            // other adapter makes the cast throw.
            case 1:
                main.settings.rewardedFont = true;
                ((FontMenuAdapter) this.adapter).notifyDataSetChanged();
                return;
            case 2:
                main.settings.rewardedBackground = true;
                ((ThemeMenuAdapter) this.adapter).notifyDataSetChanged();
                return;
            case 3:
                main.settings.rewardedSearch = true;
                ((DrawerListAdapter) this.adapter).notifyDataSetChanged();
                return;
            default:
                return;
        }
    }

    /**
     * Starts loading the next rewarded ad as soon as this one closes.
     */
    public void onRewardedAdClosed() {
        AdManager.loadRewardedAd(this.activity);
    }

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
