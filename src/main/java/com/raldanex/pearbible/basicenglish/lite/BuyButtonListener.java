package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;

final class BuyButtonListener implements
		DialogInterface.OnClickListener {
	final View view;
	final Activity activity;

	BuyButtonListener(View view, Activity activity) {
		this.view = view;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each radio button maps to a purchase key. With none of them checked, the store page
		// opens instead and no purchase flow starts.
		RadioGroup rg = (RadioGroup) view.findViewById(R.id.radioGroupBuy);
		String key = null;
		if (rg.getCheckedRadioButtonId() == R.id.disable_forever) {
			key = "biblebbe_full";
		} else if (rg.getCheckedRadioButtonId() == R.id.disable_year) {
			key = "biblebbe_year_subscription";
		} else if (rg.getCheckedRadioButtonId() == R.id.disable_month) {
			key = "biblebbe_mounth_subscription";
		} else {
	        Intent i = new Intent(
	        		"android.intent.action.VIEW", 
	        		Uri.parse("https://play.google.com/store/apps/details?id=com.raldanex.pearbible.bbe"));
	        activity.startActivity(i);
			return;
		}
		BillingManager.startPurchaseFlow(key);
	}
}
