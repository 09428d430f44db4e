/*
 * Click handler that slides open the left drawer of DrawerMenu.drawerLayout with animation.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.Gravity;
import android.view.View;

class DrawerOpenClickListener implements View.OnClickListener {
    final ItemPagerAdapter outer;

    DrawerOpenClickListener(ItemPagerAdapter adapter) {
        outer = adapter;

    }

    public void onClick(View v) {
        DrawerMenu.drawerLayout.openDrawer(Gravity.LEFT, true);
    }
}
