/*
 * Flips the shared AlertDialogs.fontBold flag on every check change, without reading isChecked. It
 * then redraws both preview texts with the current AlertDialogs.fontFace and the new weight, so
 * the previews always show the flag's state after the flip.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.widget.CompoundButton;
import android.widget.TextView;

final class FontCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final TextView firstPreview;
	final TextView secondPreview;
		
	FontCheckedChangeListener(TextView firstPreview, TextView secondPreview) {
		this.firstPreview = firstPreview;
		this.secondPreview = secondPreview;
	}

	public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
		AlertDialogs.fontBold = !AlertDialogs.fontBold;
		FontUtils.applyFont(firstPreview, AlertDialogs.fontFace, AlertDialogs.fontBold);
		FontUtils.applyFont(secondPreview, AlertDialogs.fontFace, AlertDialogs.fontBold);
	}

}
