package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

/**
 * Does nothing beyond the dialog's own dismissal on click.
 */
final class NoOpClickListener4 implements DialogInterface.OnClickListener {
    NoOpClickListener4() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
