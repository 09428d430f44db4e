/*
 * Dialog button click handler that does nothing beyond what the dialog itself does on a click.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
