/*
 * Cancel handler with an empty body, so cancelling the dialog it is set on runs no extra code.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    NoOpCancelListener() {
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
    }
}
