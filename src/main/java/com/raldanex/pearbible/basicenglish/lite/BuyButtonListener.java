/*
 * Confirm button of the buy dialog. It reads which radio option is checked and starts an in-app
 * purchase for the matching product key. With no option checked, it instead opens the app's store
 * page in a viewing activity.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;

final class BuyButtonListener implements
		DialogInterface.OnClickListener {
	final View dialogView;
	final Activity activity;

	BuyButtonListener(View dialogView, Activity activity) {
		this.dialogView = dialogView;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each radio button maps to a purchase key. With none of them checked, the store page
		// opens instead and no purchase flow starts.
		RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroupBuy);
		String key = null;
		if (radioGroup.getCheckedRadioButtonId() == R.id.disable_forever) {
			key = "biblebbe_full";
		} else if (radioGroup.getCheckedRadioButtonId() == R.id.disable_year) {
			key = "biblebbe_year_subscription";
		} else if (radioGroup.getCheckedRadioButtonId() == R.id.disable_month) {
			key = "biblebbe_mounth_subscription";
		} else {
	        // ACTION_VIEW lets the system choose which app handles the store address.
	        Intent intent = new Intent(
	        		Intent.ACTION_VIEW, 
	        		Uri.parse("https://play.google.com/store/apps/details?id=com.raldanex.pearbible.bbe"));
	        activity.startActivity(intent);
			return;
		}
		// key is never null here, because the only path that leaves it null returns before this
		// call.
		BillingManager.startPurchaseFlow(key);
	}
}
