/*
 * Holds the PrefsActivity it was built with, so any click opens the reset dialog on that activity,
 * whichever view was pressed.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

/**
 * A click opens the owning PrefsActivity's reset dialog.
 */
class ResetButtonClickListener implements View.OnClickListener {
    final PrefsActivity activity;

    ResetButtonClickListener(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showResetDialog();
    }
}
