/*
 * Stateless dialog button listener whose click method has an empty body, so pressing the button
 * runs no code here.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

/**
 * Does nothing beyond the dialog's own dismissal on click.
 */
final class DownloadNoClickListener implements DialogInterface.OnClickListener {
    DownloadNoClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
