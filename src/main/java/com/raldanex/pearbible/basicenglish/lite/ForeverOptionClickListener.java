/*
 * Sets the visibility of five text lines supplied by the buy dialog. The result depends only on
 * which option was tapped, so repeated taps change nothing.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.TextView;

/**
 * The "forever" option of the buy dialog: only its own add-on line shows.
 */
final class ForeverOptionClickListener implements View.OnClickListener {
    final TextView foreverAddonView;
    final TextView yearAddonView;
    final TextView monthAddonView;
    final TextView yearUnsubscribeView;
    final TextView monthUnsubscribeView;

    ForeverOptionClickListener(TextView foreverAddonView, TextView yearAddonView, TextView monthAddonView, TextView yearUnsubscribeView, TextView monthUnsubscribeView) {
        this.foreverAddonView = foreverAddonView;
        this.yearAddonView = yearAddonView;
        this.monthAddonView = monthAddonView;
        this.yearUnsubscribeView = yearUnsubscribeView;
        this.monthUnsubscribeView = monthUnsubscribeView;
    }

    /**
     * Both unsubscribe lines are hidden here. MonthOptionClickListener sets all five views the
     * other way round for the month option.
     */
    public void onClick(View view) {
        foreverAddonView.setVisibility(View.VISIBLE);
        yearAddonView.setVisibility(View.GONE);
        monthAddonView.setVisibility(View.GONE);
        yearUnsubscribeView.setVisibility(View.GONE);
        monthUnsubscribeView.setVisibility(View.GONE);
    }
}
