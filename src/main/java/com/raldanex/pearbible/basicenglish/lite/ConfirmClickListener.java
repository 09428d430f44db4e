package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

/**
 * Every button of the dialog sets main.cancelTransfer, which stops the running copy or download;
 * the button id is ignored.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int id) {
        main.cancelTransfer = true;
    }
}
