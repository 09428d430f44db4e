/*
 * Cancelling the dialog by back press or a touch outside calls this instead of a button listener,
 * so the preferences list is redrawn even when no choice was made.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

class ResetDialogCancelListener implements DialogInterface.OnCancelListener {
	final PrefsActivity activity;

	ResetDialogCancelListener(PrefsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Rows are rebuilt before the shared adapter is notified, so the list redraws with the
		// refreshed data.
		activity.refreshRows();
		PrefsActivity.adapter.notifyDataSetChanged();
	}
}
