/*
 * Switches the screen to the yearly choice by showing only the year add-on and year unsubscribe
 * views and hiding the forever and month ones.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.TextView;

final class YearOptionClickListener implements View.OnClickListener {
    final TextView foreverAddonView;
    final TextView yearAddonView;
    final TextView monthAddonView;
    final TextView yearUnsubscribeView;
    final TextView monthUnsubscribeView;

    YearOptionClickListener(TextView foreverAddonView, TextView yearAddonView, TextView monthAddonView, TextView yearUnsubscribeView, TextView monthUnsubscribeView) {
        this.foreverAddonView = foreverAddonView;
        this.yearAddonView = yearAddonView;
        this.monthAddonView = monthAddonView;
        this.yearUnsubscribeView = yearUnsubscribeView;
        this.monthUnsubscribeView = monthUnsubscribeView;

    }

    /**
     * The clicked view is ignored, so the result is the same whichever view is clicked and however
     * often.
     */
    public void onClick(View view) {
        // GONE, not INVISIBLE, so hidden views take no layout space.
        foreverAddonView.setVisibility(View.GONE);
        yearAddonView.setVisibility(View.VISIBLE);
        monthAddonView.setVisibility(View.GONE);
        yearUnsubscribeView.setVisibility(View.VISIBLE);
        monthUnsubscribeView.setVisibility(View.GONE);
    }
}
