package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.widget.ListAdapter;

final class AdCallbackListener extends com.google.android.gms.ads.f.c_2 {
    final Activity activity;
    final int mode;
    final ListAdapter adapter;

    AdCallbackListener(Activity activity, int mode, ListAdapter adapter) {
        this.activity = activity;
        this.mode = mode;
        this.adapter = adapter;
    }

    public void a(com.google.android.gms.ads.f.a_2 reward) {
        // mode picks the reward: 0 banner timer, 1 font, 2 background, 3 search; any other value
        // grants nothing.
        switch (this.mode) {
            case 0:
                main.settings.rewardedBannerLastShowed = System.currentTimeMillis();
                AdManager.refreshBanner();
                return;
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

    public void a() {
        // Starts loading the next rewarded ad for the same activity.
        AdManager.loadRewardedAd(this.activity);
    }

    public void b() {
    }

    public void a(int errorCode) {
    }
}
