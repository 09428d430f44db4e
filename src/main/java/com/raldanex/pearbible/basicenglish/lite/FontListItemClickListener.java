/*
 * Handles a pick in the font chooser list opened by AlertFontFaceClickListener. Section headers
 * are ignored. Seven named fonts trigger a rewarded ad while ads are enabled and the font reward
 * is not set. Any other pick becomes AlertDialogs.fontFace and updates the owner's label, checkbox
 * and two previews before closing the dialog.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class FontListItemClickListener implements AdapterView.OnItemClickListener {

	final AlertFontFaceClickListener owner;
	final ArrayList fontNames;
	final FontMenuAdapter adapter;
	final Dialog dialog;

	FontListItemClickListener(AlertFontFaceClickListener owner, ArrayList fontNames, 
			FontMenuAdapter adapter, Dialog dialog) {

		this.owner = owner;
		this.fontNames = fontNames;
		this.adapter = adapter;
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowid) {

		String fontName = (String) fontNames.get(position);

		// Only names starting with Header! count as headers; tapping one changes nothing and keeps
		// the dialog open.
		if (fontName.indexOf("Header!") == 0) {
			return; //exit if header item selected
		}
		else {
			if (AdManager.isAdsEnabled() && !main.settings.rewardedFont && (
					fontName.equals("Caveat") || 
					fontName.equals("Exo2") ||
					fontName.equals("Manrope") ||
					fontName.equals("Merriweather") ||
					fontName.equals("Muli") ||
					fontName.equals("OldStandardTT") ||
					fontName.equals("Ubuntu"))) {
				// The font is not applied and the dialog stays open; the adapter and mode 1 are
				// handed to AdManager.
				AdManager.showRewardedAttention(owner.activity, adapter, 1);
			}
			else {
				//update current application font
				AlertDialogs.fontFace = fontName; 
				//change text in dialog by stripping off filename extension
				String label = fontName;
				// Cuts at the first dot, so Serif.ttf shows as Serif and My.Font.otf as My.
				if (fontName.indexOf(".") != -1) {
					label = fontName.substring(0, fontName.indexOf("."));
				}
				owner.valueView.setText(label);
				owner.checkBox.setChecked(false);
				//apply selected font to the previews
				FontUtils.applyFont(owner.firstPreview, AlertDialogs.fontFace, AlertDialogs.fontBold);
				FontUtils.applyFont(owner.secondPreview, AlertDialogs.fontFace, AlertDialogs.fontBold);
				dialog.dismiss();
			}
		}
	}
}
