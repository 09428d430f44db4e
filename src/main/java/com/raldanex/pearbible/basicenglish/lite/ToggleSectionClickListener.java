/*
 * Toggles a text row's selected state on click and shows or hides the matching panel in the
 * owner's text container. Selecting turns select mode on and slides the panel down into view.
 * Deselecting turns it off, slides the panel up, hides it and posts a CollapseRunnable after 300
 * ms. The action bar is refreshed only when the selection count reads 1 after selecting or 0 after
 * deselecting.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

class ToggleSectionClickListener implements View.OnClickListener {

    final BookStatsTask owner;
    final LinearLayout textRow;
    final LinearLayout verseRow;

    ToggleSectionClickListener(BookStatsTask owner, LinearLayout textRow, LinearLayout verseRow) {
        this.owner = owner;
        this.textRow = textRow;
        this.verseRow = verseRow;
    }

    @Override
    public void onClick(View v) {
        // While lockClick is true, clicks are ignored and the row keeps its state.
        if(!AppPrefs.lockClick) {
            this.textRow.setSelected(!this.textRow.isSelected());
            
            // The panel to animate is the view whose id is verseRow's id + 10000, so those ids
            // must follow that offset.
            if(this.textRow.isSelected()) {
                ActionBarManager.setSelectMode(true);
                if(ActionBarManager.getSelectCount() == 1) {
                    ActionBarManager.updateActionBar(false);
                }
                owner.textContainer.findViewById(this.verseRow.getId() + 10000)
                    .setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.move_down_50dp));
                owner.textContainer.findViewById(this.verseRow.getId() + 10000).setVisibility(View.VISIBLE);
            }
            else {
                ActionBarManager.setSelectMode(false);
                if(ActionBarManager.getSelectCount() == 0) {
                    ActionBarManager.updateActionBar(false);
                }
                owner.textContainer.findViewById(this.verseRow.getId() + 10000)
                    .setAnimation(AnimationUtils.loadAnimation(owner.context, R.anim.move_up_50dp));
                owner.textContainer.findViewById(this.verseRow.getId() + 10000).setVisibility(View.INVISIBLE);
                owner.textContainer.findViewById(this.verseRow.getId() + 10000).postDelayed(new CollapseRunnable(this), 300L);
            }
        }
    }
}
