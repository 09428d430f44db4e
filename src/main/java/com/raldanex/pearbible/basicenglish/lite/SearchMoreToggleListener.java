package com.raldanex.pearbible.basicenglish.lite;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

final class SearchMoreToggleListener implements View.OnClickListener {
    final ImageView arrow;
    final CheckBox extraBoxOne;
    final CheckBox extraBoxTwo;
    final CheckBox extraBoxThree;

    SearchMoreToggleListener(ImageView paramImageView, CheckBox paramCheckBox1, CheckBox paramCheckBox2, CheckBox paramCheckBox3) {
        arrow = paramImageView;
        extraBoxOne = paramCheckBox1;
        extraBoxTwo = paramCheckBox2;
        extraBoxThree = paramCheckBox3;

    }

    public void onClick(View paramView) {
        AppPrefs appPrefs = main.settings;
        if (!AppPrefs.showSearchOptions) {
            ImageView imageView = this.arrow;
            Resources resources = main.activeContext.getResources();
            Drawable drawable = resources.getDrawable(R.drawable.search_more_up);
            imageView.setImageDrawable(drawable);
            extraBoxOne.setVisibility(View.VISIBLE);
            extraBoxTwo.setVisibility(View.VISIBLE);
            extraBoxThree.setVisibility(View.VISIBLE);
            AppPrefs appPrefs3 = main.settings;
            AppPrefs.showSearchOptions = true;
        } else {
            ImageView imageView = this.arrow;
            Resources resources = main.activeContext.getResources();
            Drawable drawable = resources.getDrawable(R.drawable.search_more_down);
            imageView.setImageDrawable(drawable);
            extraBoxOne.setVisibility(View.GONE);
            extraBoxTwo.setVisibility(View.GONE);
            extraBoxThree.setVisibility(View.GONE);
            AppPrefs appPrefs2 = main.settings;
            AppPrefs.showSearchOptions = false;
        }
    }
}
