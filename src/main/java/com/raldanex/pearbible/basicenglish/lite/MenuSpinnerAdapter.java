/*
 * Turns each breadcrumb record into a spinner row and uses the same row for the dropdown. A row's
 * name is bold if its level is below the view depth, its background is shaded if it is the current
 * record, and its icon is chosen by a fixed order of tests.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Spinner rows for BreadcrumbRecord items. Their style depends on main.viewMode and
 * main.settings.recUid.
 */
public class MenuSpinnerAdapter extends ArrayAdapter<main.BreadcrumbRecord>{
    Context context;
    main.BreadcrumbRecord [] items;
    int selectedColor;
    int plainColor;

    /**
     * A null items array is allowed and shows as an empty spinner. Both background colors are read
     * once here.
     */
    MenuSpinnerAdapter(Context context, main.BreadcrumbRecord [] items) {
        super(context, R.layout.row_menu_spinner);
        this.context = context;
        this.items = items;

        selectedColor = this.context.getResources().getColor(R.color.black10Alfa);
        plainColor = this.context.getResources().getColor(R.color.transparent);
    }

    @Override
    public int getCount() {
        if(items == null)
            return 0;

        return items.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        main.BreadcrumbRecord record = items[position];
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on every call and convertView is not reused, so settings such as
        // the dotted line's visibility start from the layout each time.
        convertView = inflater.inflate(R.layout.row_menu_spinner, parent, false);

        TextView tv = convertView.findViewById(R.id.name);
        ImageView iconView = convertView.findViewById(R.id.icon);
        View dotted = convertView.findViewById(R.id.dotted);
        int resId = R.drawable.menu_empty;

        if(record.level < main.viewMode)
            tv.setTypeface(Typeface.create(tv.getTypeface(), Typeface.BOLD));

        tv.setText(record.name);

        int color = plainColor;

        if(record.id == main.settings.recUid) {
            color = selectedColor;
        }

        Drawable d = FontUtils.createButtonDrawable(
                0,
                0,
                color,
                color,
                true,
                false);

        convertView.setBackground(d);

        // The first matching test picks the icon. Id -1 gives home even if it is current. Next
        // comes the current record, then a record at the view depth (chapter icon at depth 3, book
        // icon otherwise). Then the level just above gets the down arrow and dotted line, and any
        // shallower level gets a right arrow. Deeper records keep menu_empty. Example: with
        // viewMode 3, a non-current record at level 2 gets the down arrow.
        if(record.id == -1) {
            resId = R.drawable.menu_home;
        }
        else
        if(record.id == main.settings.recUid){
            resId = R.drawable.menu_current;
        }
        else
        if(record.level == main.viewMode){
            if(main.viewMode == 3)
                resId = R.drawable.menu_chapter;
            else
                resId = R.drawable.menu_book;
        }
        else
        if(record.level + 1 == main.viewMode){
            dotted.setVisibility(View.VISIBLE);
            resId = R.drawable.menu_arrow_down;
        }
        else
        if(record.level < main.viewMode){
            resId = R.drawable.menu_arrow_right;
        }

        iconView.setImageResource(resId);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
