/*
 * Navigates from the home menu dialog. The chosen record's children load into the headline list,
 * and the pager or the book list is adjusted by view mode. The views then refresh and the dialog
 * closes before the ad calls. main.activeDialog must be the menu dialog that is showing, since it
 * is dismissed here.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles selection of a record from the dialog list and switches the
 * main view to it.
 */
final class HomeMenuItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The position indexes main.breadcrumbs, so the dialog list must be built from that same
	 * array. viewMode is recomputed from the chosen record before the branches below read it.
	 */
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        AppPrefs.recUid = main.breadcrumbs[position].id;
        main.viewMode = main.database.getDepth(AppPrefs.recUid);

        // Children load in every mode, including 3, so the headline list always reflects the
        // chosen record.
        main.headlineRecords = main.database.getChildSummaries(AppPrefs.recUid);
		main.headlineAdapter.setItems(main.headlineRecords, true);
       	try {
       		// Any exception from setSelection is swallowed, so navigation continues.
       		main.headlineListView.setSelection(0); //restore positioning
       	}
       	catch (Exception e) {}
      
       	// In mode 3 the pager jumps to the page whose verse id matches. If no id matches, the page
       	// stays where it was.
       	if (main.viewMode == 3) {
	        for (int i = 0; i < main.chapterIds.length; i++) {
	        	if (main.chapterIds[i] == AppPrefs.recUid) {
	        		// This jump is animated, unlike the headline tap, which jumps without
	        		// animation.
	        		main.pager.setCurrentItem(i, true);
	        		break;
	        	}
	        }        
       	}
       	else if (main.viewMode == -1) {
   			// Mode -1 rebuilds the visible book list from the full record set through
   			// FontUtils.sortBibleRecords.
   			main.visibleBibleRecords = FontUtils.sortBibleRecords(main.bibleRecords);
   			main.bibleAdapter.resetBooks();
       	}
   		// The selection count is reset and the views rebuilt only after the mode-specific data is
   		// in place, and the dialog is dismissed afterwards.
   		ActionBarManager.resetSelectCount();
       	        
        main.updateViews(false);
        
        main.activeDialog.dismiss();

        AdManager.onAppResumed();
        // The interstitial is shown in every mode except 3.
        if (main.viewMode != 3) {
        	AdManager.showInterstitial();
        }
       
	}
}
