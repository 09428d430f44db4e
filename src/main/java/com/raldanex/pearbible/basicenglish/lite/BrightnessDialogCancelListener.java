/*
 * When the brightness dialog is cancelled, nothing is saved. The preference rows are rebuilt and
 * the shared adapter is told to redraw them.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

 class BrightnessDialogCancelListener implements DialogInterface.OnCancelListener
{
  final PrefsActivity prefs;
  
  BrightnessDialogCancelListener(PrefsActivity prefs)
  {
    this.prefs = prefs;
  }
  
  public void onCancel(DialogInterface dialog)
  {
    this.prefs.refreshRows();
    PrefsActivity.adapter.notifyDataSetChanged();
  }
}
