/*
 * Opens a font face picker dialog each time its view is clicked. The value view, check box and two
 * previews are not used in onClick; they reach FontListItemClickListener, which receives this
 * listener together with the full choice list, the adapter and the dialog. The later item click
 * therefore sees both the selection and the views.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

final class AlertFontFaceClickListener implements View.OnClickListener {
	
	final Context context;
	final Activity activity;
	final TextView valueView, firstPreview, secondPreview;
	final CheckBox checkBox;
	
	AlertFontFaceClickListener(Context context, Activity activity, TextView valueView, CheckBox checkBox, TextView firstPreview, TextView secondPreview){
		super();
		this.context = context;
		this.activity = activity;
		this.valueView = valueView;
		this.checkBox = checkBox;
		this.firstPreview = firstPreview;
		this.secondPreview = secondPreview;
	}
	
	/**
	 * Opens a list of font faces: one header entry, the built-in faces, then those from
	 * FontUtils.listFontFaces, with the current face preselected.
	 */
	@Override
	public void onClick(View v) {
		Resources res = context.getResources();
		final String[] values = res.getStringArray(R.array.fFontFacePrefsArray);
		ArrayList<String> choices = new ArrayList<String>();
		// This entry takes index 0, so built-in faces start at index 1.
		choices.add(new String("Header!" + main.activeContext.getResources().getString(R.string.app_basic_fonts)));
		// Built-in faces fill indices 1 onward and the names from FontUtils.getSystemFontNames
		// follow them, so this order matches the array the adapter shows.
		choices.addAll(Arrays.asList(res.getStringArray(R.array.fFontFacePrefsArray)));
		choices.addAll(Arrays.asList(FontUtils.getSystemFontNames()));
		// Stays 0, the header row, when the current face is in neither list.
		int position = 0;
		String[] choicesStringArray = choices.toArray(new String[0]);
		Dialog menuDialog = new Dialog(activity);
		menuDialog.setContentView(R.layout.menu_list);
		// If setting the background fails, the dialog keeps its default background.
		try{menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white_color)));}catch(Exception e){}
		menuDialog.setTitle(res.getString(R.string.app_prefs_font_face_and_size));
		ListView lv = menuDialog.findViewById(R.id.menuView);
		// position of the current font face in the list
		for (int i = 0; i < choicesStringArray.length; i++){
			// The first equal name wins, so a face that appears both built-in and as a system font
			// matches in the built-in part.
			if (choicesStringArray[i].equals(AppPrefs.fontFace)){
				position = i;
				break;
			}
		}
		// The adapter gets the unshifted index to mark as current.
		final FontMenuAdapter adapter = new FontMenuAdapter(activity, choicesStringArray, lv, position, true);
		lv.setAdapter(adapter);
		// Scrolls two rows above the current face, e.g. a match at 5 scrolls to row 3; matches at
		// 0 or 1 give a negative value.
		position -= 2;
		lv.setSelection(position);
		lv.setOnItemClickListener(new FontListItemClickListener(this, choices, adapter, menuDialog));
		menuDialog.show();
	}
}
