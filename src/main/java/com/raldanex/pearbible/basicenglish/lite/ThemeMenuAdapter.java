/*
 * Shows theme names as menu rows with a rounded preview image, a mark on the selected row and,
 * when ads are on, a reward mark on some locked themes. themeValueFor maps a shown name to its
 * stored value, and that value picks the preview drawable.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class ThemeMenuAdapter extends ArrayAdapter<String> {
	private final Context context;
	private String[] items;
	private ListView listView;
	private int selectedIndex;
	private boolean showIcons;
	
	int selectedColor;
	int normalColor;

	public ThemeMenuAdapter(Context context, String[] items, ListView listView, int selectedIndex, boolean showIcons) {
		super(context, R.layout.row_menu, items);
		this.context = context;
		this.items = items;
		this.listView = listView;
		this.selectedIndex = selectedIndex;
		this.showIcons = showIcons;

		selectedColor = context.getResources().getColor(R.color.skyblue25Alfa);
		normalColor = context.getResources().getColor(R.color.transparent);
	}
	
	/**
	 * Finds themeName in the names array and returns the value at the same index, so both resource
	 * arrays must list themes in the same order; it returns null when the name is absent.
	 */
	String themeValueFor(String themeName) {
		Boolean found = false;
		int i;
		Resources res = context.getResources();
		String[] values = res.getStringArray(R.array.fThemePrefsValues);
		String[] names = res.getStringArray(R.array.fThemePrefsArray);
		
		for (i = 0; i < values.length; i ++) {
			if (themeName.equals(names[i])) {
				found = true;
				break;
			}
		}
		return found ? values[i] : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on each call; convertView is not reused.
		View rowView = inflater.inflate(R.layout.row_menu, parent, false);
		TextView textView = rowView.findViewById(R.id.name);
		ImageView imageView = rowView.findViewById(R.id.icon);
		ImageView chkView = rowView.findViewById(R.id.iconChecked);
		LinearLayout chkViewLL = rowView.findViewById(R.id.iconCheckedLL);
		textView.setText(items[position]);
		
		if (showIcons) {
			// The preview drawable's name is the theme value plus "_x". With a null value no image
			// is set, though the image view stays visible.
			String v = themeValueFor(items[position]);
			if (v != null) {
				Bitmap resource = BitmapFactory.decodeResource(
						main.activeContext.getResources(),
					main.activeContext.getResources().getIdentifier("drawable/" + v + "_x", null, main.activeContext.getPackageName()));
				// The preview bitmap is rounded with a radius of 50 before it is shown.
				imageView.setImageBitmap(FontUtils.roundCorners(resource, 50f));
				
				// apply changes if rewarded ADs are enabled
				if (AdManager.isAdsEnabled()) {
					// While ads are on and the rewarded background is not unlocked, the six linen
					// and wool themes show the reward mark in the check slot.
					if (!main.settings.rewardedBackground) { 
						if (v.equals("linen_01") || v.equals("linen_02") || v.equals("linen_03") || v.equals("wool_01") || v.equals("wool_02") || v.equals("wool_03")) {
							chkViewLL.setVisibility(View.VISIBLE);
							chkView.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.btn_reward_white));
						}
					} 
				} 	
			}
		} else {
			imageView.setVisibility(View.GONE);
		}

		// set row color
		if (selectedIndex == position) {
			// The selected row's background and check mark are set after the reward step, so a
			// selected locked theme shows the checked box instead of the reward mark.
			rowView.setBackground(FontUtils.createButtonDrawable(0, 0, selectedColor, selectedColor, true, false));
			
			chkView.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.btn_checkbox_checked_true));
			chkViewLL.setVisibility(View.VISIBLE);
		} else {
			// Other rows get a transparent background; their check slot stays hidden unless the
			// reward step showed it.
			rowView.setBackground(FontUtils.createButtonDrawable(0, 0, normalColor, normalColor, true, false));
		}
		
		return rowView;
	}
}
