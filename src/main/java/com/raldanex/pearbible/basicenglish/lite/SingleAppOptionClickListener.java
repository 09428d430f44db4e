package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.TextView;

/**
 * GONE also frees the labels' layout space, unlike INVISIBLE.
 */
final class SingleAppOptionClickListener implements View.OnClickListener {
    final TextView firstLabel;
    final TextView secondLabel;
    final TextView thirdLabel;
    final TextView fourthLabel;
    final TextView fifthLabel;

    SingleAppOptionClickListener(TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel) {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }

    @Override
    public void onClick(View v) {
        firstLabel.setVisibility(View.GONE);
        secondLabel.setVisibility(View.GONE);
        thirdLabel.setVisibility(View.GONE);
        fourthLabel.setVisibility(View.GONE);
        fifthLabel.setVisibility(View.GONE);
    }
}
