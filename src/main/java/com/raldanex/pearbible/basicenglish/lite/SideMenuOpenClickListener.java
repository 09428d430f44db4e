/*
 * Click handler with no state of its own that slides open the left drawer of
 * DrawerMenu.drawerLayout with animation.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.Gravity;
import android.view.View;

final class SideMenuOpenClickListener implements View.OnClickListener {
    public void onClick(View v) {
        DrawerMenu.drawerLayout.openDrawer(Gravity.LEFT, true);
    }
}
