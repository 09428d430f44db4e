package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

class PrefsOkListener implements DialogInterface.OnClickListener {
	final PrefsActivity activity;

	PrefsOkListener(PrefsActivity activity){
		this.activity = activity;
	}

    /**
     * Empty body: a click triggers no action of its own.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
