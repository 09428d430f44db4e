/*
 * Click handler that holds an AboutActivity and closes it by calling finish when the view is
 * clicked.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final AboutActivity activity;

    FinishOnClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
