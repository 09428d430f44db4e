/*
 * Click listener that opens BillingManager's buy dialog, casting main.activeContext to an
 * Activity.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.view.View;

final class BuyDialogClickListener implements View.OnClickListener {
	
	
	public void onClick(View v) 
	{
		BillingManager.showBuyDialog((Activity) main.activeContext);
	}
}
