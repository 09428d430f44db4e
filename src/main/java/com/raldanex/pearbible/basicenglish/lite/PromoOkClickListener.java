/*
 * An empty button handler: unlike PromoRateListener, pressing it sets no flag and starts no
 * activity.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

/**
 * The dialog closes on its own; this listener does nothing else.
 */
final class PromoOkClickListener implements DialogInterface.OnClickListener {
	PromoOkClickListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
