package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Dialog button handler: copies the checkbox state into main.settings.dontShowDeleteFromGroups,
 * then dismisses the dialog.
 */
class DeleteFromGroupsClickListener implements DialogInterface.OnClickListener {
    final CheckBox checkBox;
    final TabsActivity activity;

    DeleteFromGroupsClickListener(TabsActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        main.settings.dontShowDeleteFromGroups = checkBox.isChecked();
        dialog.dismiss();
    }
}
