/*
 * Runnable that clears the item's selected state and hides the view in holder.previousView whose
 * id is the anchor's id plus 10000, so anchor id 7 hides view 10007.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.LinearLayout;

class ItemDeselectRunnable
  implements Runnable
{
  final LinearLayout anchor;
  final LinearLayout item;
  final BookProgressThread holder;

  ItemDeselectRunnable(BookProgressThread holder, LinearLayout item, LinearLayout anchor)
  {
    this.holder = holder;
    this.item = item;
    this.anchor = anchor;
  }

  public void run()
  {
    this.item.setSelected(false);
    this.holder.previousView.findViewById(10000 + this.anchor.getId()).setVisibility(View.GONE);
  }
}
