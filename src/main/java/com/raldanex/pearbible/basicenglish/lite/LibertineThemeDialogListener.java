package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

 class LibertineThemeDialogListener implements DialogInterface.OnClickListener
{
  final PrefsActivity prefs;
  
  LibertineThemeDialogListener(PrefsActivity paramPrefsActivity)
  {
    this.prefs = paramPrefsActivity;

  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    AppPrefs appPrefs1 = main.settings;
    AppPrefs.fontFace = "Libertine";
    AppPrefs appPrefs2 = main.settings;
    AppPrefs.fontSize = 24;
    AppPrefs appPrefs3 = main.settings;
    AppPrefs.fontBold = false;
    AppPrefs appPrefs4 = main.settings;
    AppPrefs.fontBrightness = 0.9F;
    AppPrefs appPrefs5 = main.settings;
    AppPrefs.verseInterval = 0.15F;
    AppPrefs appPrefs6 = main.settings;
    AppPrefs.lineSpacing = 1.0F;
    AppPrefs appPrefs7 = main.settings;
    AppPrefs.verseNumStyle = 1L;
    AppPrefs appPrefs8 = main.settings;
    AppPrefs.background = "old_paper_01";
    AppPrefs appPrefs9 = main.settings;
    AppPrefs.backgroundBrightness = 0.0F;
    AppPrefs appPrefs10 = main.settings;
    AppPrefs.backgroundContrast = 1.0F;
    AppPrefs appPrefs11 = main.settings;
    AppPrefs.backgroundHue = 0.0F;
    AppPrefs appPrefs12 = main.settings;
    AppPrefs.backgroundSaturation = 0;
    AppPrefs appPrefs13 = main.settings;
    AppPrefs.animation = 0;
    AppPrefs appPrefs14 = main.settings;
    AppPrefs.keepScreenOn = false;
    boolean bool = true;
    AppPrefs appPrefs15 = main.settings;
    float f = AppPrefs.fontBrightness;
    int i = FontUtils.grey(bool, f);
    main.themeIndex = i;
    this.prefs.refreshRows();
    PrefsActivity.PrefsAdapter settingsAdapter = PrefsActivity.adapter;
    settingsAdapter.notifyDataSetChanged();
    main.needsRefresh = true;
  }
}
