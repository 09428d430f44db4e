/*
 * Handles a tap on the drawer header. All drawers are closed before the promo dialog opens, using
 * the activity context stored on main.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

/**
 * Runs the drawer step first, then shows the promo dialog.
 */
final class DrawerHeaderClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		DrawerMenu.drawerLayout.closeDrawers();
		AlertDialogs.showPromoDialog(main.activeContext, true);
	}
}
