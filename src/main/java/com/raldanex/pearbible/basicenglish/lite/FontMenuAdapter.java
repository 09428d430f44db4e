package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class FontMenuAdapter extends ArrayAdapter<String> {
    private final Context context;
    private int selectedPosition;
    private String[] items;
    private ListView listView;
    private boolean showChecks;
    int selectedColor, dimColor, transparentColor;

    // Constructor, the adapter is registered with the row_menu layout resource
    public FontMenuAdapter(Context context, String[] items, ListView listView, int selectedPosition, boolean showChecks) {
        // items also goes to super, but getView reads the items field directly.
        super(context, R.layout.row_menu, items);
        this.context = context;
        this.items = items;
        this.listView = listView;
        this.selectedPosition = selectedPosition;
        this.showChecks = showChecks;
        this.selectedColor = context.getResources().getColor(R.color.skyblue25Alfa);
        this.dimColor = context.getResources().getColor(R.color.black3Alfa);
        this.transparentColor = context.getResources().getColor(R.color.transparent);

    }

    // At the end of this function, we return the newly inflated view
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

// this holds the inflated view object, or the current row
        View row;

// since we are trying to inflate items in a ListView,
// we will get an instance of a layout inflater using the LayoutInflater class

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

// now we use the inflate method to load the layout named
// row_font_menu into a view object
        row = inflater.inflate(R.layout.row_font_menu, parent, false);

// now that we have a layout inflated, let's grab the reference of
// various components, here we get a reference of the text view


        TextView nameView = row.findViewById(R.id.name);
        LinearLayout iconContainer = row.findViewById(R.id.icon_container);
        ImageView icon = row.findViewById(R.id.icon);

// now we set the text of the TextView
        String name = items[position];
        // applyFont gets the unmodified entry, including any "Header!" prefix and file extension.
        FontUtils.applyFont(nameView, name, false);

        boolean header = false;
        // Only a leading "Header!" marks a header row, but replaceAll strips every occurrence.
        if (name.indexOf("Header!") == 0) {
            header = true;
            name = name.replaceAll("Header!", "");
        }
        // The text is cut at the first dot: "Ubuntu.ttf" shows as "Ubuntu".
        if (name.indexOf(".") != -1) {
            name = name.substring(0, name.indexOf("."));
        }
        nameView.setText(name);
        // rewarded fonts show the icon while still locked, other fonts show it when selected
        int visibility;
        // These seven names must match the stripped text exactly. The same list is repeated below
        // for dimming, so keep both lists in sync.
        if (name.equals("Caveat") || name.equals("Exo2") || name.equals("Manrope") || name.equals("Merriweather") || name.equals("Muli") ||
                name.equals("OldStandardTT") || name.equals("Ubuntu")) {
            // For these fonts the icon is hidden when ads are off or rewardedFont is set, and
            // shown otherwise, regardless of selection.
            if (!AdManager.isAdsEnabled()) {
                visibility = View.GONE;
            } else
            if (main.settings.rewardedFont) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
        } else if (selectedPosition != position) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        iconContainer.setVisibility(visibility);

        // Header rows skip selection styling, even at selectedPosition, and get fixed colors
        // instead.
        if (!header) {
            if (selectedPosition == position) {
                Drawable bgDrawable;
                int radiusDp = 0, widthDp = 0, bgColor = selectedColor, selectedBgColor = selectedColor;
                boolean useHighlight = true, useBorder = false;
                bgDrawable = FontUtils.createButtonDrawable(radiusDp, widthDp, bgColor, selectedBgColor, useHighlight, useBorder);
                row.setBackground(bgDrawable);
                // The checked image is set only here; other visible icons keep the image declared
                // in row_font_menu.
                icon.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.btn_checkbox_checked_true));
            } else {
                Drawable bgDrawable;
                int radiusDp = 0, widthDp = 0, bgColor = transparentColor, selectedBgColor = transparentColor;
                boolean useHighlight = true, useBorder = false;

                if (name.equals("Caveat") || name.equals("Exo2") || name.equals("Manrope") || name.equals("Merriweather") || name.equals("Muli") ||
                        name.equals("OldStandardTT") || name.equals("Ubuntu")) {
                    // Dimming depends only on rewardedFont, not on whether ads are enabled.
                    if (!main.settings.rewardedFont) {
                        bgColor = dimColor;
                        selectedBgColor = dimColor;
                    }
                }
                bgDrawable = FontUtils.createButtonDrawable(radiusDp, widthDp, bgColor, selectedBgColor, useHighlight, useBorder);
                row.setBackground(bgDrawable);
            }
        } else {
            nameView.setTextColor(main.activeContext.getResources().getColor(R.color.black_color));
            row.setBackgroundColor(main.activeContext.getResources().getColor(R.color.ab_light_color));
        }

// return the view
        return row;
    }
}
