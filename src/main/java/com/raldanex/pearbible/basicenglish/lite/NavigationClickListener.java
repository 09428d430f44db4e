/*
 * Opens the navigation drawer from the left, with animation, when the bound view is clicked.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.Gravity;
import android.view.View;

final class NavigationClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        main.drawerController.drawerLayout.openDrawer(Gravity.LEFT, true);
    }
}
