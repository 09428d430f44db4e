package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

final class NoOpDialogListener3 implements DialogInterface.OnClickListener {
	NoOpDialogListener3() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
