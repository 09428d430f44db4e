/*
 * Has no fields and no state, so one instance can serve any number of dialogs.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

/**
 * Click handler that does nothing, so a dialog button using it only gets the dialog's own default
 * behaviour.
 */
final class SearchButtonPlaceholderListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
