/*
 * Handles a long press by opening the home menu dialog on main.activeContext, which must already
 * be set.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

final class HomeMenuLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        AlertDialogs.showHomeMenu(main.activeContext);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
