/*
 * Handles a pick in the font face dialog. Header rows and gated faces leave the font alone. Any
 * other entry becomes PrefsActivity.fontFace, is shown in the owner's value label and is applied
 * to both preview texts before the dialog closes. items must be the same list the adapter shows,
 * since position indexes it directly.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class FontFaceItemClickListener implements AdapterView.OnItemClickListener {
    final FontFaceClickListener owner;
    /**
     * A raw list whose elements are cast to String on click, so an element of any other type would
     * throw ClassCastException.
     */
    final ArrayList items;
    final FontMenuAdapter adapter;
    final Dialog dialog;

    FontFaceItemClickListener(
            final FontFaceClickListener owner,
            final ArrayList items,
            final FontMenuAdapter adapter,
            final Dialog dialog
    ) {
        this.owner = owner;
        this.items = items;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = (String) items.get(position);

        // Entries starting with "Header!" are section titles, so a click on them is ignored.
        if(item.indexOf("Header!") == 0){
            return;
        }

        // While ads are enabled and rewardedFont is unset, these faces trigger the rewarded prompt
        // instead. The current font stays unchanged.
        if(AdManager.isAdsEnabled() && !main.settings.rewardedFont &&
                (item.equals("Caveat") ||
                        item.equals("Exo2") ||
                        item.equals("Manrope") ||
                        item.equals("Merriweather") ||
                        item.equals("Muli") ||
                        item.equals("OldStandardTT") ||
                        item.equals("Ubuntu")
                )
        ) {
            AdManager.showRewardedAttention(owner.activity, adapter, 1);
            return;
        }

        PrefsActivity.fontFace = item;
        // The label drops everything from the first dot, so "Name.ttf" is shown as "Name".
        String label = item.indexOf(".") != -1 ? item.substring(0, item.indexOf(".")) : item;
        owner.valueView.setText(label);

        owner.checkBox.setChecked(false);
        // Bold state is read from PrefsActivity.fontBold, so both previews keep the current weight
        // with the new face.
        FontUtils.applyFont(owner.firstPreview, PrefsActivity.fontFace, PrefsActivity.fontBold);
        FontUtils.applyFont(owner.secondPreview, PrefsActivity.fontFace, PrefsActivity.fontBold);
        // Dismissed last, after both previews use the new face. The header and rewarded paths
        // return earlier and leave the dialog open.
        dialog.dismiss();
    }
}
