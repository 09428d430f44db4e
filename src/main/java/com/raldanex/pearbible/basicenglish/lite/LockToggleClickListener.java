package com.raldanex.pearbible.basicenglish.lite;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class LockToggleClickListener implements View.OnClickListener {
    final ItemPagerAdapter outer;
    final View view;
    final ImageView icon;

    LockToggleClickListener(ItemPagerAdapter paramChapterPager, View paramView, ImageView paramImageView) {
        outer = paramChapterPager;
        view = paramView;
        icon = paramImageView;

    }

    public void onClick(View paramView) {
        AppPrefs appPrefs = main.settings;
        AppPrefs.lockClick = !AppPrefs.lockClick;
        AppPrefs appPrefs2 = main.settings;
        if (!AppPrefs.lockClick) {
            outer.setItemsClickable(this.view, true);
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
            outer.clearSelection(this.view);
            outer.setItemsClickable(this.view, false);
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
