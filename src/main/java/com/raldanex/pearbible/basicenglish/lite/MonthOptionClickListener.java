package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.TextView;

/**
 * Always shows the third and fifth views and hides the other three; repeated clicks give the same
 * result.
 */
final class MonthOptionClickListener
  implements View.OnClickListener
{
  final TextView firstView;
  final TextView secondView;
  final TextView thirdView;
  final TextView fourthView;
  final TextView fifthView;

  MonthOptionClickListener(TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5)
  {
    this.firstView = paramTextView1;
    this.secondView = paramTextView2;
    this.thirdView = paramTextView3;
    this.fourthView = paramTextView4;
    this.fifthView = paramTextView5;
  }

  public void onClick(View paramView)
  {
    // 8 is View.GONE and 0 is View.VISIBLE.
    this.firstView.setVisibility(8);
    this.secondView.setVisibility(8);
    this.thirdView.setVisibility(0);
    this.fourthView.setVisibility(8);
    this.fifthView.setVisibility(0);
  }
}
