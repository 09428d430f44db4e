/*
 * Opens the palette for the current book and AppPrefs.recUid, with verse -1 and no text.
 * main.currentBook must be non-null.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

final class PaletteDialogClickListener implements View.OnClickListener {

    PaletteDialogClickListener() {
    }

    public void onClick(View view) {
        AlertDialogs.showPaletteDialog(main.activeContext, main.currentBook.id, AppPrefs.recUid, -1, null);
    }
}
