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

/**
 * Opens a dialog listing font faces: one header entry, then the built-in faces from the array
 * resource, then the custom faces from FontUtils.
 */
class FontFaceClickListener implements View.OnClickListener {
    final PrefsActivity prefsActivity;
    final Context context;
    final Activity activity;
    final TextView valueView;
    final CheckBox checkBox;
    final TextView textView;
    final TextView textScaleView;

    FontFaceClickListener(PrefsActivity prefsActivity, Context context, Activity activity, TextView textView, CheckBox checkBox, TextView textView2, TextView textView3) {
        this.prefsActivity = prefsActivity;
        this.context = context;
        this.activity = activity;
        this.valueView = textView;
        this.checkBox = checkBox;
        this.textView = textView2;
        this.textScaleView = textView3;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.context.getResources().getStringArray(R.array.fFontFacePrefsArray);
        ArrayList arrayList = new ArrayList();
        // This "Header!" entry sits at index 0, so real faces start at index 1 in both arrayList
        // and charSequenceArr.
        arrayList.add(new String("Header!" + main.activeContext.getResources().getString(R.string.app_basic_fonts)));
        arrayList.addAll(Arrays.asList(this.context.getResources().getStringArray(R.array.fFontFacePrefsArray)));
        arrayList.addAll(Arrays.asList(FontUtils.getSystemFontNames()));
        String[] charSequenceArr = (String[]) arrayList.toArray(new String[0]);
        Dialog dialog = new Dialog(this.activity);
        dialog.setContentView(R.layout.menu_list);
        try {
            // Any failure while setting the white background is ignored, so the dialog still opens
            // with its default background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(R.color.white_color)));
        } catch (Exception e) {
        }
        dialog.setTitle(this.context.getResources().getString(R.string.app_prefs_font_face_and_size));
        ListView listView = (ListView) dialog.findViewById(R.id.menuView);
        // Stays 0, the header row, when no entry equals the current fontFace.
        int i = 0;
        int i2 = 0;
        while (true) {
            if (i2 >= charSequenceArr.length) {
                break;
            }
            if (charSequenceArr[i2].equals(PrefsActivity.fontFace)) {
                i = i2;
                break;
            }
            i2++;
        }
        FontMenuAdapter menuAdapter2 = new FontMenuAdapter(this.activity, charSequenceArr, listView, i, true);
        listView.setAdapter(menuAdapter2);
        // Scrolls so the current face shows two rows below the top. For example, a face at index 7
        // gives 5. Index 0 or 1 gives a negative value.
        int i3 = i - 2;
        listView.setSelection(i3);
        // The list passed here includes the header, so click positions line up with
        // charSequenceArr.
        listView.setOnItemClickListener(new FontFaceItemClickListener(this, arrayList, menuAdapter2, dialog));
        dialog.show();
    }
}
