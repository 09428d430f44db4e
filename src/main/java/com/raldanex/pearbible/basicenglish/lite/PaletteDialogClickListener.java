package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.view.View;

final class PaletteDialogClickListener implements View.OnClickListener {

    PaletteDialogClickListener() {
    }

    public void onClick(View paramView) {
        Context context = main.activeContext;
        long l = main.currentBook.id;
        AppPrefs appPrefs = main.settings;
        AlertDialogs.showPaletteDialog(context, l, AppPrefs.recUid, -1, null);
    }
}
