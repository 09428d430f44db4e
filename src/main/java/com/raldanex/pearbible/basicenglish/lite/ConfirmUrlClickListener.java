/*
 * Positive-button handler: sets AppPrefs.crossSuccessfulClick, sets AppPrefs.dontShowCross when
 * the checkbox is ticked, and then opens main.crossPromoRecord.link with a VIEW intent.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

final class ConfirmUrlClickListener implements
		DialogInterface.OnClickListener {
	final CheckBox checkBox;

	ConfirmUrlClickListener(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppPrefs.crossSuccessfulClick = true;
		if (checkBox.isChecked()) {
			AppPrefs.dontShowCross = true;
		}
		main.activeContext.startActivity(new Intent("android.intent.action.VIEW",
				Uri.parse(main.crossPromoRecord.link)));
	}
}
