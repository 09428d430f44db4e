/*
 * Applies a preferences seek bar's value to AppPrefs when the dialog is confirmed, with option
 * choosing the setting. Only a changed value sets main.needsRefresh. The preference rows and the
 * shared adapter are refreshed afterwards for every option.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;
import android.widget.SeekBar;

class PrefsSaveListener implements DialogInterface.OnClickListener {
    final PrefsActivity owner;
    final int option;
    final SeekBar seekBar;

    PrefsSaveListener(PrefsActivity owner, int option, SeekBar seekBar) {
        this.owner = owner;
        this.option = option;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (option) {
            case 1: {
                // Progress is zero-based, so progress 0 stores font size 1 and progress 11 stores
                // 12.
                if (AppPrefs.fontSize != seekBar.getProgress() + 1) {
                    AppPrefs.fontSize = seekBar.getProgress() + 1;
                    main.needsRefresh = true;
                }
                break;
            }
            case 2: {
                // Progress 80 gives brightness 0.8; main.textColor is rebuilt from it.
                if (AppPrefs.fontBrightness != seekBar.getProgress() / 100F) {
                    AppPrefs.fontBrightness = seekBar.getProgress() / 100F;
                    main.textColor = FontUtils.grey(true, AppPrefs.fontBrightness);
                    main.needsRefresh = true;
                }
                break;
            }
            case 3: {
                // Line spacing is offset by 70, so progress 30 gives (70 + 30) / 100 = 1.0.
                if (AppPrefs.lineSpacing != (70 + seekBar.getProgress()) / 100F) {
                    AppPrefs.lineSpacing = (70 + seekBar.getProgress()) / 100F;
                    main.needsRefresh = true;
                }
                break;
            }
            // Option 4 and any other value match no case and change nothing, but they still reach
            // the refresh below.
            case 5: {
                // Progress 150 stores an interval of 1.5.
                if (AppPrefs.verseInterval != seekBar.getProgress() / 100F) {
                    AppPrefs.verseInterval = seekBar.getProgress() / 100F;
                    main.needsRefresh = true;
                }
                break;
            }
        }

        owner.refreshRows();
        PrefsActivity.adapter.notifyDataSetChanged();
    }
}
