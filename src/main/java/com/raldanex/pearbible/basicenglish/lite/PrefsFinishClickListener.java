/*
 * Closes the given preferences activity on any click of the view it is attached to.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

class PrefsFinishClickListener implements View.OnClickListener {

    final PrefsActivity activity;

    PrefsFinishClickListener(final PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
