package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

/**
 * A click opens the owning PrefsActivity's reset dialog.
 */
class PrefsClickListener implements View.OnClickListener {
    final PrefsActivity activity;

    PrefsClickListener(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showResetDialog();
    }
}
