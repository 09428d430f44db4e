package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

class PrefsCancelListener4 implements DialogInterface.OnCancelListener {
	final PrefsActivity activity;

	PrefsCancelListener4(PrefsActivity activity){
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
