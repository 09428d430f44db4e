/*
 * A stateless click handler that slides the left drawer open with animation, whichever view
 * triggered it.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.Gravity;
import android.view.View;

final class SelectModeMenuClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Uses the static DrawerMenu.drawerLayout, which must already be set when the button is
        // clicked.
        DrawerMenu.drawerLayout.openDrawer(Gravity.LEFT, true);
    }
}
