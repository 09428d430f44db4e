package com.raldanex.pearbible.basicenglish.lite;

import android.widget.CompoundButton;
import android.widget.TextView;

class FontToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PrefsActivity activity;
    final TextView textView;
    final TextView textScaleView;

    FontToggleListener(
            final PrefsActivity activity,
            final TextView textView,
            final TextView textScaleView
    ) {
        this.activity = activity;
        this.textView = textView;
        this.textScaleView = textScaleView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Flips the activity's flag instead of copying isChecked, so each change event toggles
        // bold once. Both preview views are then restyled.
        activity.fontBold = !activity.fontBold;
        FontUtils.applyFont(textView, activity.fontFace, activity.fontBold);
        FontUtils.applyFont(textScaleView, activity.fontFace, activity.fontBold);
    }
}
