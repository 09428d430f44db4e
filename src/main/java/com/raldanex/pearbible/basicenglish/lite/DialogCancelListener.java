/*
 * Cancel handler for a dialog that takes no action when it is cancelled.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    DialogCancelListener() {
    }

    public void onCancel(DialogInterface dialog) {
    }
}
