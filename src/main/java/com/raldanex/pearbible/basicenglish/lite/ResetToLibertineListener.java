/*
 * Restores the reader's default font, then rebuilds the chapter pager from main.chapterIds so
 * pages use it, and moves back to the chapter whose id equals settings.recUid.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

final class ResetToLibertineListener implements DialogInterface.OnClickListener {
    ResetToLibertineListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
        // Resets to 24 sp Libertine, not bold, as LibertineDialogListener does.
        main.settings.fontSize = 24;
        main.settings.lastVerseIndex = -1;
        main.settings.fontFace = "Libertine";
        main.settings.fontBold = false;
        main.pagerAdapter = new ItemPagerAdapter(main.activeContext, main.chapterIds);
        main.pager.setAdapter(main.pagerAdapter);
        // Linear search: if no id matches recUid, setCurrentItem is never called.
        for (int i = 0; i < main.chapterIds.length; i++) {
            if (main.chapterIds[i] == main.settings.recUid) {
                main.pager.setCurrentItem(i, false);
                break;
            }
        }
        ActionBarManager.updateViews(false);
    }
}
