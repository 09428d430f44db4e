package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

 class BrightnessDialogCancelListener implements DialogInterface.OnCancelListener
{
  final PrefsActivity prefs;
  
  BrightnessDialogCancelListener(PrefsActivity paramPrefsActivity)
  {
    this.prefs = paramPrefsActivity;
  }
  
  public void onCancel(DialogInterface paramDialogInterface)
  {
    this.prefs.refreshRows();
    PrefsActivity.PrefsAdapter settingsAdapter = PrefsActivity.adapter;
    settingsAdapter.notifyDataSetChanged();
  }
}
