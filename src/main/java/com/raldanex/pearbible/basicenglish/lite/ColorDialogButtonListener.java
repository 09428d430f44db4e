/*
 * Handles the three buttons of a ColorPickerDialog and sends results to the picker's listener.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.graphics.Color;

class ColorDialogButtonListener implements DialogInterface.OnClickListener{
    final ColorPickerDialog picker;

    ColorDialogButtonListener(ColorPickerDialog dialog) {
        picker = dialog;
    }

    /**
     * Neutral resets to white and dismisses, negative dismisses with no change, positive reports
     * the chosen color without dismissing here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                // The dialog is dismissed before the callback, so the listener runs with the
                // dialog already closed.
                picker.listener.onColorChanged(Color.WHITE);
                return;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                return;
            case DialogInterface.BUTTON_POSITIVE:
                // Reports the picker's color field as it stands when the button is pressed.
                picker.listener.onColorChanged(picker.color);
                return;
        }
    }
}
