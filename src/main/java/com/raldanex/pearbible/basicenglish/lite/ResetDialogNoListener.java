/*
 * Handler for the reset dialog's No button. It keeps its PrefsActivity but refreshes nothing,
 * unlike ResetDialogCancelListener.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

class ResetDialogNoListener implements DialogInterface.OnClickListener {
	final PrefsActivity activity;

	ResetDialogNoListener(PrefsActivity activity){
		this.activity = activity;
	}

    /**
     * Empty body: a click triggers no action of its own.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
