/*
 * Dialog click handler with an empty body; clicking runs no code.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
