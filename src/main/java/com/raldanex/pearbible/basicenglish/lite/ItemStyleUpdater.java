package com.raldanex.pearbible.basicenglish.lite;

import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Runnable that restyles one list item's background and text colours for the current lockClick
 * setting, keeping the item's own colour.
 */
class ItemStyleUpdater
  implements Runnable
{
  final LinearLayout layout;
  final BookProgressThread owner;

  ItemStyleUpdater(BookProgressThread owner, LinearLayout layout)
  {
    this.owner = owner;
    this.layout = layout;
  }

  public void run()
  {
    // Clickability and the pressed state of the new background both follow !AppPrefs.lockClick.
    this.layout.setClickable(!AppPrefs.lockClick);
    // Fallback colour, used when the background lookup below throws.
    int color = main.activeContext.getResources().getColor(R.color.transparent);
    try
    {
      // Colour of the third drawable in the background's state list
      color = ((ColorGradientDrawable) ((DrawableContainer.DrawableContainerState) ((StateListDrawable) this.layout.getBackground()).getConstantState()).getChildren()[2]).getColorValue();
    }
    catch (Exception e)
    {
      Log.e("101500", e.toString());
    }
    // Rebuilt from one colour (used twice), so the result no longer depends on the previous state
    // list.
    this.layout.setBackground(FontUtils.createButtonDrawable(5, 2, color, color, !AppPrefs.lockClick, false));
    TextView titleView;
    View verseView;
    // Child order differs by text direction: the text view is at index 2 left to right but at
    // index 0 right to left; the title stays at index 1.
    if (!this.owner.isRtl)
    {
      titleView = (TextView) this.layout.getChildAt(1);
      verseView = this.layout.getChildAt(2);
    }
    else
    {
      titleView = (TextView) this.layout.getChildAt(1);
      verseView = this.layout.getChildAt(0);
    }
    TextView justifiedView = (JustifiedTextView) verseView;
    titleView.setTextColor(FontUtils.contrastColorStateList(color, !AppPrefs.lockClick));
    justifiedView.setTextColor(FontUtils.contrastColorStateList(color, !AppPrefs.lockClick));
  }
}
