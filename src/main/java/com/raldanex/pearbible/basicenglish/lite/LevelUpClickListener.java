/*
 * The class holds no fields, so one instance can be attached to several views.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

/**
 * Any click on the attached view goes up one level (main.goUpOneLevel).
 */
final class LevelUpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        main.goUpOneLevel();
    }
}
