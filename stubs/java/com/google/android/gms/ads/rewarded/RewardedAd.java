// Plain stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves.
// Only the classes and members this app calls; ads "load" at once and show nothing.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Loads at once. show() on a loaded ad reports opened, then the earned reward, then closed, all
 * directly on the calling thread; the ad is used up before the callbacks run, so a reload from
 * onRewardedAdClosed sees isLoaded() == false.
 */
public class RewardedAd {
    private final Context context;
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        // No request is made here; the SDK loads over the network and calls back later.
        loaded = true;
        if (callback != null) {
            callback.onRewardedAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            // Not loaded: nothing to show. The stand-in's error code is 0.
            if (callback != null) {
                callback.onRewardedAdFailedToShow(0);
            }
            return;
        }
        loaded = false;
        if (callback == null) {
            return;
        }
        callback.onRewardedAdOpened();
        // The reward is fixed here; the SDK uses the ad unit's reward type and amount.
        callback.onUserEarnedReward(new RewardItem() {
            @Override
            public String getType() {
                return "reward";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        callback.onRewardedAdClosed();
    }
}
