/*
 * Shows or hides the three search scope checkboxes. The shared AppPrefs.showSearchOptions flag,
 * not the boxes' current visibility, decides which happens: when the flag is false the boxes are
 * shown with an up arrow, otherwise they are hidden with a down arrow. The flag is then flipped to
 * match. GONE frees the hidden boxes' layout space.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

final class SearchMoreToggleListener implements View.OnClickListener {
    final ImageView arrow;
    final CheckBox currentBox;
    final CheckBox newTestamentBox;
    final CheckBox oldTestamentBox;

    SearchMoreToggleListener(ImageView arrow, CheckBox currentBox, CheckBox newTestamentBox, CheckBox oldTestamentBox) {
        this.arrow = arrow;
        this.currentBox = currentBox;
        this.newTestamentBox = newTestamentBox;
        this.oldTestamentBox = oldTestamentBox;

    }

    public void onClick(View v) {
        if (!AppPrefs.showSearchOptions) {
            this.arrow.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.search_more_up));
            currentBox.setVisibility(View.VISIBLE);
            newTestamentBox.setVisibility(View.VISIBLE);
            oldTestamentBox.setVisibility(View.VISIBLE);
            AppPrefs.showSearchOptions = true;
        } else {
            this.arrow.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.search_more_down));
            currentBox.setVisibility(View.GONE);
            newTestamentBox.setVisibility(View.GONE);
            oldTestamentBox.setVisibility(View.GONE);
            AppPrefs.showSearchOptions = false;
        }
    }
}
