/*
 * Applies a choice from a settings list dialog to the shared AppPrefs fields, then refreshes the
 * settings rows, flags the main view for a refresh and closes the dialog. For the background row,
 * some textured choices are blocked behind a rewarded prompt when AdManager.isAdsEnabled() is true
 * and no background reward is recorded. In that case nothing changes and the dialog stays open.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a pick in a settings list dialog. rowIndex chooses the setting: 10 sets animation, 8
 * sets the background, 6 sets the verse number style. Other values change nothing.
 */
class PrefsItemClickListener implements AdapterView.OnItemClickListener {
    final Dialog dialog;
    final ThemeMenuAdapter menuAdapter;
    final PrefsRowClickListener owner;
    final int rowIndex;

    PrefsItemClickListener(PrefsRowClickListener owner, int rowIndex, ThemeMenuAdapter menuAdapter, Dialog dialog) {
        this.owner = owner;
        this.rowIndex = rowIndex;
        this.menuAdapter = menuAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position of -1 skips the change, but the refresh and dismiss below still run.
        if (position != -1) {
            switch (this.rowIndex) {
                case 10:
                    AppPrefs.animation = position;
                    break;
                case 8:
                    String selected = this.owner.activity.getResources().getStringArray(R.array.fThemePrefsValues)[position];
                    // The six linen and wool choices are gated: with ads enabled and
                    // rewardedBackground false, the rewarded prompt is shown and the early return
                    // skips the refresh and leaves the dialog open.
                    if (AdManager.isAdsEnabled() && !AppPrefs.rewardedBackground &&
                            (
                            selected.equals("linen_01") ||
                            selected.equals("linen_02") ||
                            selected.equals("linen_03") ||
                            selected.equals("wool_01") ||
                            selected.equals("wool_02") ||
                            selected.equals("wool_03")
                            ) ) {
                        AdManager.showRewardedAttention(this.owner.activity, this.menuAdapter, 2);
                        return;
                    } else {
                        // Any allowed background resets brightness, contrast, hue and saturation
                        // and sets font brightness to 0.90, so adjustments made for the previous
                        // background do not carry over.
                        AppPrefs.background = this.owner.activity.getResources().getStringArray(R.array.fThemePrefsValues)[position];
                        AppPrefs.backgroundBrightness = 0.0f;
                        AppPrefs.backgroundContrast = 1.0f;
                        AppPrefs.fontBrightness = 0.90f;
                        AppPrefs.backgroundHue = 0.0f;
                        AppPrefs.backgroundSaturation = 0;

                        // Four backgrounds lower font brightness to 0.35: picking night_01 ends at
                        // 0.35, while any other allowed name keeps 0.90.
                        if (AppPrefs.background.equals("night_01")) {
                            AppPrefs.fontBrightness = 0.35f;
                        } else {
                            if (AppPrefs.background.equals("cold_wall_01")) {
                                AppPrefs.fontBrightness = 0.35f;
                            } else {
                                if (AppPrefs.background.equals("canvas_05")) {
                                    AppPrefs.fontBrightness = 0.35f;
                                } else {
                                    if (AppPrefs.background.equals("leather_02")) {
                                        AppPrefs.fontBrightness = 0.35f;
                                    }
                                }
                            }
                        }


                        // main.textColor is derived from the final fontBrightness, so it must come
                        // after the per-background override above.
                        main.textColor = FontUtils.grey(true,AppPrefs.fontBrightness);
                    }
                    break;
                case 6:
                    // The values-array entry at the clicked position must be a decimal integer
                    // string, because it is parsed straight into verseNumStyle.
                    AppPrefs.verseNumStyle = Integer.parseInt(this.owner.activity.getResources().getStringArray(R.array.fVerseNumStylePrefsValues)[position]);
                    break;
            }
        }

        // Rows are rebuilt before the shared adapter is told that the data changed, so the list
        // redraws with the new values.
        this.owner.activity.refreshRows();
        PrefsActivity.adapter.notifyDataSetChanged();
        main.needsRefresh = true;
        this.dialog.dismiss();
    }
}
