/*
 * Dialog button listener with no state and an empty click body.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

final class DownloadCancelClickListener implements DialogInterface.OnClickListener {
	DownloadCancelClickListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
