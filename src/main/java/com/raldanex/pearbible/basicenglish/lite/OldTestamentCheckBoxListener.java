package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.CheckBox;

final class OldTestamentCheckBoxListener implements View.OnClickListener {
    final CheckBox masterBox;
    final CheckBox firstBox;
    final CheckBox secondBox;

    OldTestamentCheckBoxListener(CheckBox paramCheckBox1, CheckBox paramCheckBox2, CheckBox paramCheckBox3) {
        masterBox = paramCheckBox1;
        firstBox = paramCheckBox2;
        secondBox = paramCheckBox3;

    }

    public void onClick(View paramView) {
        if (masterBox.isChecked()) {
            firstBox.setChecked(false);
            secondBox.setChecked(false);
        }
    }
}
