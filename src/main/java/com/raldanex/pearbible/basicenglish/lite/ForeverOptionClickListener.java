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

    ForeverOptionClickListener(TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5) {
        foreverAddonView = paramTextView1;
        yearAddonView = paramTextView2;
        monthAddonView = paramTextView3;
        yearUnsubscribeView = paramTextView4;
        monthUnsubscribeView = paramTextView5;
    }

    public void onClick(View paramView) {
        foreverAddonView.setVisibility(View.VISIBLE);
        yearAddonView.setVisibility(View.GONE);
        monthAddonView.setVisibility(View.GONE);
        yearUnsubscribeView.setVisibility(View.GONE);
        monthUnsubscribeView.setVisibility(View.GONE);
    }
}
