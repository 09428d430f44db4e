/*
 * Applies a font dialog's choice to the reader by storing the seek bar size and the AlertDialogs
 * face and boldness, then rebuilding the chapter pager and returning to the recorded chapter.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.widget.SeekBar;

final class FontSizeOkListener implements DialogInterface.OnClickListener {
    final SeekBar seekBar;

    FontSizeOkListener(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Progress is zero-based, so progress 23 stores size 24.
        if (main.settings.fontSize != this.seekBar.getProgress() + 1) {
            main.settings.fontSize = this.seekBar.getProgress() + 1;
        }
        // -1 stops ScrollToSelectionRunnable from restoring a verse offset measured under the old
        // font.
        main.settings.lastVerseIndex = -1;
        main.settings.fontFace = AlertDialogs.fontFace;
        main.settings.fontBold = AlertDialogs.fontBold;
        main.pagerAdapter = new ItemPagerAdapter(main.activeContext, main.chapterIds);
        main.pager.setAdapter(main.pagerAdapter);
        for (int i = 0; i < main.chapterIds.length; i++) {
            if (main.chapterIds[i] == main.settings.recUid) {
                main.pager.setCurrentItem(i, false);
                break;
            }
        }
        ActionBarManager.updateViews(false);
    }
}
