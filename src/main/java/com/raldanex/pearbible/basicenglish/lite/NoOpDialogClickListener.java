/*
 * Dialog button listener whose onClick does nothing, leaving only the dialog's own handling.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override public void onClick(DialogInterface dialog, int which) {}
}
