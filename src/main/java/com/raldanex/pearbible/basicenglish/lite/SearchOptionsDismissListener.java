/*
 * Copies the search dialog's option checkboxes into main.settings when the dialog goes away, so
 * the stored values can be shown again later. The visibility of currentCheckBox stands for whether
 * the options panel was open.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

final class SearchOptionsDismissListener implements DialogInterface.OnDismissListener {

    /**
     * All three boxes belong to the dialog that is being dismissed. They are read only in
     * onDismiss, so changes made while the dialog is open are not stored until then.
     */
    final CheckBox currentCheckBox;
    final CheckBox newTestamentCheckBox;
    final CheckBox oldTestamentCheckBox;

    SearchOptionsDismissListener(CheckBox currentCheckBox, CheckBox newTestamentCheckBox, CheckBox oldTestamentCheckBox) {
        this.currentCheckBox = currentCheckBox;
        this.newTestamentCheckBox = newTestamentCheckBox;
        this.oldTestamentCheckBox = oldTestamentCheckBox;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal, cancel included. All three checkbox states are saved even when
        // the options are hidden.
        main.settings.showSearchOptions = currentCheckBox.getVisibility() == View.VISIBLE;
        main.settings.searchOptionsCurrentSelected = currentCheckBox.isChecked();
        main.settings.searchOptionsNewTestamentSelected = newTestamentCheckBox.isChecked();
        main.settings.searchOptionsOldTestamentSelected = oldTestamentCheckBox.isChecked();
    }
}
