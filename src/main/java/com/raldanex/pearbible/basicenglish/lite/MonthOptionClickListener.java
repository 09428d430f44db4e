package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.TextView;

/**
 * Always shows the month add-on and unsubscribe lines and hides the other three; repeated clicks
 * give the same result.
 */
final class MonthOptionClickListener
  implements View.OnClickListener
{
  final TextView foreverAddonView;
  final TextView yearAddonView;
  final TextView monthAddonView;
  final TextView yearUnsubscribeView;
  final TextView monthUnsubscribeView;

  MonthOptionClickListener(TextView foreverAddonView, TextView yearAddonView, TextView monthAddonView, TextView yearUnsubscribeView, TextView monthUnsubscribeView)
  {
    this.foreverAddonView = foreverAddonView;
    this.yearAddonView = yearAddonView;
    this.monthAddonView = monthAddonView;
    this.yearUnsubscribeView = yearUnsubscribeView;
    this.monthUnsubscribeView = monthUnsubscribeView;
  }

  public void onClick(View view)
  {
    // 8 is View.GONE and 0 is View.VISIBLE.
    this.foreverAddonView.setVisibility(8);
    this.yearAddonView.setVisibility(8);
    this.monthAddonView.setVisibility(0);
    this.yearUnsubscribeView.setVisibility(8);
    this.monthUnsubscribeView.setVisibility(0);
  }
}
