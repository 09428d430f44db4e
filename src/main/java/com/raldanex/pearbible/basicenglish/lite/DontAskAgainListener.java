/*
 * Dialog button handler that sets AppPrefs.dontShowCross to true when the check box is checked at
 * click time. An unchecked box leaves the flag unchanged.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class DontAskAgainListener
  implements DialogInterface.OnClickListener
{
  final CheckBox checkBox;

  DontAskAgainListener(CheckBox checkBox)
  {
    this.checkBox = checkBox;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    if (this.checkBox.isChecked())
      AppPrefs.dontShowCross = true;
  }
}
