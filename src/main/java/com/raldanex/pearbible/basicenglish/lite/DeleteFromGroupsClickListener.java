/*
 * Dialog button handler that records whether the don't-show-again box for the delete-from-groups
 * prompt is ticked, then closes the dialog.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.widget.CheckBox;

class DeleteFromGroupsClickListener implements DialogInterface.OnClickListener {
    final CheckBox dontShowAgainBox;
    final TabsActivity activity;

    DeleteFromGroupsClickListener(TabsActivity activity, CheckBox dontShowAgainBox) {
        this.activity = activity;
        this.dontShowAgainBox = dontShowAgainBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button records the box state, whichever button which names.
        main.settings.dontShowDeleteFromGroups = dontShowAgainBox.isChecked();
        dialog.dismiss();
    }
}
