/*
 * Toggles AppPrefs.lockClick on each click. Unlocking makes the page's items clickable again;
 * locking clears the current selection, disables item clicks and resets the action bar's selection
 * count and mode. Either way, the icon switches to the matching lock or unlock drawable, using the
 * white variant when main.isLightBackground is set.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.ImageView;

class LockToggleClickListener implements View.OnClickListener {
    final ItemPagerAdapter pagerAdapter;
    final View view;
    final ImageView icon;

    LockToggleClickListener(ItemPagerAdapter pagerAdapter, View view, ImageView icon) {
        this.pagerAdapter = pagerAdapter;
        this.view = view;
        this.icon = icon;

    }

    public void onClick(View v) {
        AppPrefs.lockClick = !AppPrefs.lockClick;
        if (!AppPrefs.lockClick) {
            pagerAdapter.setItemsClickable(this.view, true);
            if (main.isLightBackground) {
                this.icon.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.btn_unlock_white));
            } else {
                this.icon.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.btn_unlock));
            }
        } else {
            // The selection is cleared before the count reset, so the action bar leaves selection
            // mode with no items still marked.
            pagerAdapter.clearSelection(this.view);
            pagerAdapter.setItemsClickable(this.view, false);
            if (main.isLightBackground) {
                this.icon.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.btn_lock_white));
            } else {
                this.icon.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.btn_lock));
            }
            ActionBarManager.resetSelectCount();
            ActionBarManager.updateActionBar(false);
        }

    }
}
