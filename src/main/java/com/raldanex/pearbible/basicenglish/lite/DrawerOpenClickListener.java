package com.raldanex.pearbible.basicenglish.lite;

import android.view.Gravity;
import android.view.View;

class DrawerOpenClickListener implements View.OnClickListener {
    final ItemPagerAdapter outer;

    DrawerOpenClickListener(ItemPagerAdapter paramChapterPager) {
        outer = paramChapterPager;

    }

    public void onClick(View paramView) {
        DrawerMenu.drawerLayout.openDrawer(Gravity.LEFT, true);
    }
}
