/*
 * Stateless: pressing the button leaves the settings and the search results untouched.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.DialogInterface;

/**
 * Dialog click handler with no action of its own.
 */
final class SearchCancelClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int id) 
	{
	}   				  				
}
