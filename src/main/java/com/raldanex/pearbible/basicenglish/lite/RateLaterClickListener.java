/*
 * A button handler that has to exist but acts on nothing: it changes no setting and starts
 * nothing.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

/**
 * Does nothing on click. Any dismissal comes from the dialog itself.
 */
final class RateLaterClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //No op
    }
}
