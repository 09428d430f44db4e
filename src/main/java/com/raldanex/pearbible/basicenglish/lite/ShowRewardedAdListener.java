/*
 * Captures the activity, list adapter and reward type when the dialog is built, then passes all
 * three unchanged to AdManager.showRewardedAd on click.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListAdapter;

final class ShowRewardedAdListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final ListAdapter adapter;
    /**
     * Passed through as given; this class gives it no meaning.
     */
    final int rewardType;

    ShowRewardedAdListener(Activity activity, ListAdapter adapter, int rewardType) {
        this.activity = activity;
        this.adapter = adapter;
        this.rewardType = rewardType;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Any button press starts the rewarded ad, whatever which is.
        AdManager.showRewardedAd(this.activity, this.adapter, this.rewardType);
    }
}
