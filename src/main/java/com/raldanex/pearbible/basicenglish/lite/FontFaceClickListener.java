/*
 * Opens a dialog listing font faces for the preferences screen, with the face now set already
 * chosen. The list is built from a header entry, the faces in the app's font resource array and
 * the faces FontUtils reports from the system, in that order. A FontMenuAdapter draws the rows,
 * and a FontFaceItemClickListener handles a pick; it gets this listener, the full name list, the
 * adapter and the dialog, so it can reach the value view, checkbox and previews held here.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

class FontFaceClickListener implements View.OnClickListener {
    final PrefsActivity prefsActivity;
    final Context context;
    final Activity activity;
    final TextView valueView;
    final CheckBox checkBox;
    final TextView firstPreview;
    final TextView secondPreview;

    FontFaceClickListener(PrefsActivity prefsActivity, Context context, Activity activity, TextView valueView, CheckBox checkBox, TextView firstPreview, TextView secondPreview) {
        this.prefsActivity = prefsActivity;
        this.context = context;
        this.activity = activity;
        this.valueView = valueView;
        this.checkBox = checkBox;
        this.firstPreview = firstPreview;
        this.secondPreview = secondPreview;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.context.getResources().getStringArray(R.array.fFontFacePrefsArray);
        ArrayList fontNames = new ArrayList();
        // This "Header!" entry sits at index 0, so real faces start at index 1 in both fontNames
        // and names.
        fontNames.add(new String("Header!" + main.activeContext.getResources().getString(R.string.app_basic_fonts)));
        fontNames.addAll(Arrays.asList(this.context.getResources().getStringArray(R.array.fFontFacePrefsArray)));
        fontNames.addAll(Arrays.asList(FontUtils.getSystemFontNames()));
        // names and fontNames hold the same entries in the same order, so an index found in one is
        // valid in the other.
        String[] names = (String[]) fontNames.toArray(new String[0]);
        Dialog dialog = new Dialog(this.activity);
        dialog.setContentView(R.layout.menu_list);
        // If setting the white window background throws, the error is ignored and the dialog keeps
        // its default background.
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(R.color.white_color)));
        } catch (Exception e) {
        }
        dialog.setTitle(this.context.getResources().getString(R.string.app_prefs_font_face_and_size));
        ListView listView = dialog.findViewById(R.id.menuView);
        // A linear scan finds the current face; if no entry equals PrefsActivity.fontFace,
        // position stays 0, which is the header row.
        int position = 0;
        int index = 0;
        while (true) {
            if (index >= names.length) {
                break;
            }
            if (names[index].equals(PrefsActivity.fontFace)) {
                position = index;
                break;
            }
            index++;
        }
        FontMenuAdapter adapter = new FontMenuAdapter(this.activity, names, listView, position, true);
        listView.setAdapter(adapter);
        // Scrolls so the chosen row is two rows below the top, leaving some context above it; for
        // example position 10 puts row 8 first.
        listView.setSelection(position - 2);
        // The list passed here includes the header, so click positions line up with
        // names.
        listView.setOnItemClickListener(new FontFaceItemClickListener(this, fontNames, adapter, dialog));
        dialog.show();
    }
}
