/*
 * Makes a master checkbox exclusive with two others. Checking it clears both, while unchecking it
 * leaves them as they were.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.CheckBox;

final class NewTestamentCheckBoxListener implements View.OnClickListener {
    final CheckBox masterBox;
    final CheckBox firstBox;
    final CheckBox secondBox;

    NewTestamentCheckBoxListener(CheckBox masterBox, CheckBox firstBox, CheckBox secondBox) {
        this.masterBox = masterBox;
        this.firstBox = firstBox;
        this.secondBox = secondBox;

    }

    public void onClick(View view) {
        // The state is read after the click has toggled it, so only a tap that checks the master
        // clears the others.
        if (masterBox.isChecked()) {
            firstBox.setChecked(false);
            secondBox.setChecked(false);
        }
    }
}
