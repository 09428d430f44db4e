/*
 * Reacts to the bold checkbox in PrefsActivity by flipping the activity's fontBold flag, then
 * reapplies the activity's font face and the new weight to both preview text views.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.widget.CompoundButton;
import android.widget.TextView;

class FontToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PrefsActivity activity;
    final TextView firstPreview;
    final TextView secondPreview;

    FontToggleListener(
            final PrefsActivity activity,
            final TextView firstPreview,
            final TextView secondPreview
    ) {
        this.activity = activity;
        this.firstPreview = firstPreview;
        this.secondPreview = secondPreview;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is flipped rather than set from isChecked, so it matches the box only if the
        // two started out equal.
        activity.fontBold = !activity.fontBold;
        FontUtils.applyFont(firstPreview, activity.fontFace, activity.fontBold);
        FontUtils.applyFont(secondPreview, activity.fontFace, activity.fontBold);
    }
}
