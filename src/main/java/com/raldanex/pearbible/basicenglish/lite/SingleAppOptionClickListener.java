/*
 * Sets the five text views it was given to GONE in one click, whatever view was pressed. Nothing
 * in this class makes them visible again.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.TextView;

/**
 * GONE also frees the labels' layout space, unlike INVISIBLE.
 */
final class SingleAppOptionClickListener implements View.OnClickListener {
    /**
     * All five must be non-null, since onClick calls each of them without a check.
     */
    final TextView foreverAddonView;
    final TextView yearAddonView;
    final TextView monthAddonView;
    final TextView yearUnsubscribeView;
    final TextView monthUnsubscribeView;

    SingleAppOptionClickListener(TextView foreverAddonView, TextView yearAddonView, TextView monthAddonView, TextView yearUnsubscribeView, TextView monthUnsubscribeView) {
        this.foreverAddonView = foreverAddonView;
        this.yearAddonView = yearAddonView;
        this.monthAddonView = monthAddonView;
        this.yearUnsubscribeView = yearUnsubscribeView;
        this.monthUnsubscribeView = monthUnsubscribeView;
    }

    @Override
    public void onClick(View v) {
        // Each call is independent, so the order of the five makes no difference to the final
        // layout.
        foreverAddonView.setVisibility(View.GONE);
        yearAddonView.setVisibility(View.GONE);
        monthAddonView.setVisibility(View.GONE);
        yearUnsubscribeView.setVisibility(View.GONE);
        monthUnsubscribeView.setVisibility(View.GONE);
    }
}
