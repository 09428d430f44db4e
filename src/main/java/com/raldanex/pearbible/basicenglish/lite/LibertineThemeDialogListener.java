/*
 * Applies a fixed reading preset when any dialog button is pressed: the Libertine font at size 24,
 * not bold, on an "old_paper_01" background with neutral adjustments, no animation and the screen
 * allowed to sleep. It then recomputes main.textColor from the new brightness, refreshes the
 * settings rows and flags main to refresh.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

 class LibertineThemeDialogListener implements DialogInterface.OnClickListener
{
  final PrefsActivity activity;
  
  LibertineThemeDialogListener(PrefsActivity activity)
  {
    this.activity = activity;

  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    AppPrefs.fontFace = "Libertine";
    AppPrefs.fontSize = 24;
    AppPrefs.fontBold = false;
    AppPrefs.fontBrightness = 0.9F;
    AppPrefs.verseInterval = 0.15F;
    AppPrefs.lineSpacing = 1.0F;
    AppPrefs.verseNumStyle = 1L;
    AppPrefs.background = "old_paper_01";
    AppPrefs.backgroundBrightness = 0.0F;
    AppPrefs.backgroundContrast = 1.0F;
    AppPrefs.backgroundHue = 0.0F;
    AppPrefs.backgroundSaturation = 0;
    AppPrefs.animation = 0;
    AppPrefs.keepScreenOn = false;
    main.textColor = FontUtils.grey(true, AppPrefs.fontBrightness);
    this.activity.refreshRows();
    PrefsActivity.adapter.notifyDataSetChanged();
    main.needsRefresh = true;
  }
}
