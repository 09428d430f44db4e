/*
 * The checkbox choice is saved before the store page is started, so it is kept even if starting
 * the activity throws. The activity is started from whatever main.activeContext holds when the
 * click happens.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

/**
 * Opens the app's store page for the update and keeps the "don't show again" choice.
 */
final class UpdateOkListener implements DialogInterface.OnClickListener {
	final CheckBox checkBox;

	UpdateOkListener(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (checkBox.isChecked()) {
			main.settings.dontShowUpdate = true;
		}
		main.activeContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.raldanex.pearbible.bbe.lite")));
	}
}
