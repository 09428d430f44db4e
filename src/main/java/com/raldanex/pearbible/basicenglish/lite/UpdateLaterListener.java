/*
 * A button handler that stores only the checkbox choice. Unlike UpdateOkListener it opens nothing,
 * and it reads the box at click time.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class UpdateLaterListener implements DialogInterface.OnClickListener {

	final CheckBox checkBox;

	UpdateLaterListener(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	/**
	 * This only ever sets the flag. An unchecked box leaves any earlier true value in place.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (checkBox.isChecked()) {
			main.settings.dontShowUpdate = true;
		}
	}

}
