package com.raldanex.pearbible.basicenglish.lite;

import android.widget.AdapterView;

/**
 * Holds the item click listeners of the primary lists and shows the
 * prompt to stop a download.
 */
public class ItemClickListeners {

	/**
	 * These are single shared instances, reused by every list that registers them.
	 */
	public static AdapterView.OnItemClickListener bookItemClickListener = 
		new BookItemClickListener();

	public static AdapterView.OnItemClickListener headlineItemClickListener =
		new HeadlineItemClickListener();
	
	public static AdapterView.OnItemClickListener homeMenuItemClickListener = 
		new HomeMenuItemClickListener();
	
	/**
	 * Builds the stop-download prompt on main.activeContext. The yes string is paired with
	 * ConfirmClickListener and the no string with DownloadNoClickListener.
	 */
	public static void showStopDownloadPrompt() {

		androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(main.activeContext);

		alert.setCancelable(true);
		alert.setTitle(main.activeContext.getString(R.string.app_item_download_title));

		alert.setInverseBackgroundForced(true).setOnCancelListener(new NoOpCancelListener());
		alert.setMessage(main.activeContext.getString(R.string.app_message_downloadcancel));

		alert.setPositiveButton(R.string.app_item_yes,
				new ConfirmClickListener());
		alert.setNegativeButton(R.string.app_item_no,
				new DownloadNoClickListener());
		alert.create();

		alert.show();
	}

}
