/*
 * Handles the month purchase option of the buy dialog. It shares its five views with
 * ForeverOptionClickListener. Each handler sets all five visibilities, so whichever option was
 * tapped last decides what shows.
 */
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

  /**
   * GONE rather than INVISIBLE, so the hidden lines take no space and only the month lines remain
   * in the layout.
   */
  public void onClick(View view)
  {
    this.foreverAddonView.setVisibility(View.GONE);
    this.yearAddonView.setVisibility(View.GONE);
    this.monthAddonView.setVisibility(View.VISIBLE);
    this.yearUnsubscribeView.setVisibility(View.GONE);
    this.monthUnsubscribeView.setVisibility(View.VISIBLE);
  }
}
