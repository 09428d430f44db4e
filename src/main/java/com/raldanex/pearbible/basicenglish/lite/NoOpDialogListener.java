/*
 * Dialog button click handler whose click does nothing in this code.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    NoOpDialogListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
