package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.TextView;

final class YearOptionClickListener implements View.OnClickListener {
    final TextView foreverAddonView;
    final TextView yearAddonView;
    final TextView monthAddonView;
    final TextView yearUnsubscribeView;
    final TextView monthUnsubscribeView;

    YearOptionClickListener(TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5) {
        foreverAddonView = paramTextView1;
        yearAddonView = paramTextView2;
        monthAddonView = paramTextView3;
        yearUnsubscribeView = paramTextView4;
        monthUnsubscribeView = paramTextView5;

    }

    public void onClick(View paramView) {
        foreverAddonView.setVisibility(View.GONE);
        yearAddonView.setVisibility(View.VISIBLE);
        monthAddonView.setVisibility(View.GONE);
        yearUnsubscribeView.setVisibility(View.VISIBLE);
        monthUnsubscribeView.setVisibility(View.GONE);
    }
}
