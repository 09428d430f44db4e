package com.raldanex.pearbible.basicenglish.lite;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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
        AppPrefs appPrefs = main.settings;
        AppPrefs.lockClick = !AppPrefs.lockClick;
        AppPrefs appPrefs2 = main.settings;
        if (!AppPrefs.lockClick) {
            pagerAdapter.setItemsClickable(this.view, true);
            if (main.isLightBackground) {
                ImageView imageView = this.icon;
                Resources resources = main.activeContext.getResources();
                Drawable drawable = resources.getDrawable(R.drawable.btn_unlock_white);
                imageView.setImageDrawable(drawable);
            } else {
                ImageView imageView = this.icon;
                Resources resources = main.activeContext.getResources();
                Drawable drawable = resources.getDrawable(R.drawable.btn_unlock);
                imageView.setImageDrawable(drawable);
            }
        } else {
            pagerAdapter.clearSelection(this.view);
            pagerAdapter.setItemsClickable(this.view, false);
            if (main.isLightBackground) {
                ImageView imageView = this.icon;
                Resources resources = main.activeContext.getResources();
                Drawable drawable = resources.getDrawable(R.drawable.btn_lock_white);
                imageView.setImageDrawable(drawable);
            } else {
                ImageView imageView = this.icon;
                Resources resources = main.activeContext.getResources();
                Drawable drawable = resources.getDrawable(R.drawable.btn_lock);
                imageView.setImageDrawable(drawable);
            }
            ActionBarManager.resetSelectCount();
            ActionBarManager.updateActionBar(false);
        }

    }
}
