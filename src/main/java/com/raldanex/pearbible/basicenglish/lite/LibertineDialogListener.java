/*
 * Resets reading text to 24 sp Libertine, not bold, from PrefsActivity, marks main for refresh and
 * redraws the preference rows to show the new values.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

class LibertineDialogListener implements DialogInterface.OnClickListener {
    final PrefsActivity activity;

    LibertineDialogListener(PrefsActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (main.settings.fontSize != 24) {
            main.settings.fontSize = 24;
        }
        // -1 discards any saved verse scroll position.
        main.settings.lastVerseIndex = -1;
        main.settings.fontFace = "Libertine";
        main.settings.fontBold = false;
        main.needsRefresh = true;
        this.activity.refreshRows();
        PrefsActivity.adapter.notifyDataSetChanged();
    }
}
