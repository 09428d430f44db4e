package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

final class SettingsDismissListener implements DialogInterface.OnDismissListener {

    final CheckBox firstCheckBox;
    final CheckBox secondCheckBox;
    final CheckBox thirdCheckBox;

    SettingsDismissListener(CheckBox firstCheckBox, CheckBox secondCheckBox, CheckBox thirdCheckBox) {
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal, cancel included. All three checkbox states are saved even when
        // the options are hidden.
        main.settings.showSearchOptions = firstCheckBox.getVisibility() == View.VISIBLE;
        main.settings.searchOptionsCurrentSelected = firstCheckBox.isChecked();
        main.settings.searchOptionsNewTestamentSelected = secondCheckBox.isChecked();
        main.settings.searchOptionsOldTestamentSelected = thirdCheckBox.isChecked();
    }
}
