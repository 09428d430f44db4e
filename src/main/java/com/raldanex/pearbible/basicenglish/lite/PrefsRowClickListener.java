/*
 * Dispatches taps in the preferences list. Checkbox rows flip their stored flag in place, and a
 * few rows open dedicated dialogs on PrefsActivity. The rest get a single-choice list dialog built
 * from string arrays, with the current value preselected. The item chosen in that dialog is
 * handled by PrefsItemClickListener, which receives the row position, adapter and dialog.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

/**
 * Handles taps in the preferences list. pos indexes PrefsActivity.rows and also selects the action
 * below.
 */
class PrefsRowClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final PrefsActivity activity;

	PrefsRowClickListener(PrefsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> av, View view, int pos,
			long id) {
		
		// Checkbox rows toggle the stored flag and the box together. Row 11 also sets keepScreenOn
		// and flags main for refresh.
		if (PrefsActivity.rows[pos].hasCheckbox) {
			
			CheckBox checkBox = view.findViewById(R.id.checkbox);
			
			// The row model is flipped first and the box is set from it, so the visible box
			// follows the stored value.
			PrefsActivity.rows[pos].checked = !PrefsActivity.rows[pos].checked;
			checkBox.setChecked(PrefsActivity.rows[pos].checked);
			
			if (pos == 11) {
				main.needsRefresh = true;
				AppPrefs.keepScreenOn = PrefsActivity.rows[pos].checked;
			}
			
		} else {

			String title = "";
			String[] menu = null;
			Dialog menuDialog;

			// Only rows 6, 8 and 10 load a menu. For any other position, menu stays null and title
			// stays empty.
			switch (pos) {
				case 6:
					menu = activity.getResources().getStringArray(R.array.fVerseNumStylePrefsArray);
					title = activity.getResources().getString(R.string.app_prefs_verse_numstyle);
					break;
				case 8:
					menu = activity.getResources().getStringArray(R.array.fThemePrefsArray);
					title = activity.getResources().getString(R.string.app_prefs_display_backgrounds);
					break;
				case 10:
					menu = activity.getResources().getStringArray(R.array.array_animation);
					title = activity.getResources().getString(R.string.app_pager_animation);
					break;
			}
			
			menuDialog = new Dialog(activity);
			menuDialog.setContentView(R.layout.menu_list);
			// A failure here is ignored, leaving the default window background.
			try {
				menuDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(activity.getResources().getColor(R.color.white_color)));
			} catch (Exception e) {
			}
			
			menuDialog.setTitle(title);
			
			ListView listView = menuDialog.findViewById(R.id.menuView);
			
			// Stays -1 unless one of the branches below finds the current value.
			int selectedIndex = -1;
			
			// These rows open their own dialogs and return before the list dialog is shown.
			if (pos == 1 || pos == 2 || pos == 3 || pos == 5 || pos == 9) {
								
				if (pos == 1) {
					activity.showFontDialog(activity,activity);
				} else if (pos == 9) {
					activity.showBrightnessDialog();
				} else {
					// Rows 2, 3 and 5 share the size dialog, which is passed the row that asked.
					activity.showSizeDialog(pos);
				}
				return;
								
			} else if (pos == 6) {
				// verseNumStyle is used as an array index, so it must fall within the menu array.
				selectedIndex = activity.indexOfIgnoreCase(menu, 
						menu[(int) AppPrefs.verseNumStyle]);
			} else if (pos == 8) {
				// The theme is matched in the values array, so that array must line up index by
				// index with fThemePrefsArray.
				String[] array = activity.getResources().getStringArray(R.array.fThemePrefsValues);
				// Matching against the values array lets the stored background be a value rather
				// than a display label, and the index found also picks the label row.
				selectedIndex = activity.indexOfIgnoreCase(array, 
						AppPrefs.background);
			} else if (pos == 10) {
				// The animation setting is stored as an index and is used directly as the
				// selection, with no range check.
				selectedIndex = AppPrefs.animation;
			}
			
			ThemeMenuAdapter menuAdapter = null;
			
			if (pos == 8) {
				menuAdapter = new ThemeMenuAdapter(activity, menu, listView, selectedIndex, true);
			} else {
				menuAdapter = new ThemeMenuAdapter(activity, menu, listView, selectedIndex, false);
			}
			
			listView.setAdapter(menuAdapter);
			
			// Posted so the selection is applied after the list has laid out its rows.
			listView.post(new ListSelectionRunnable(this, listView, selectedIndex));
			
	    	// Set after the adapter. Taps go to PrefsItemClickListener, which receives the row
	    	// position, the adapter and the dialog.
	    	listView.setOnItemClickListener(new PrefsItemClickListener(this, pos, menuAdapter, menuDialog));
			
			menuDialog.show();
		}
			       
	       
	}
}
