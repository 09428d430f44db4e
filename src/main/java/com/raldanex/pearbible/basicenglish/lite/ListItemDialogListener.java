package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListAdapter;

final class ListItemDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final ListAdapter adapter;
    final int index;

    ListItemDialogListener(Activity activity, ListAdapter adapter, int index) {
        this.activity = activity;
        this.adapter = adapter;
        this.index = index;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Any button press starts the rewarded ad, whatever which is.
        AdManager.showRewardedAd(this.activity, this.adapter, this.index);
    }
}
