/*
 * Copies the selected verses to the clipboard as one text block and shows a short confirmation
 * toast. The text holds each selected verse on its own line, then a reference line built from the
 * current record's parent title, its own title and the verse positions, then a share line with the
 * app name and its store address. The titles are read from main.database using
 * main.settings.recUid.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

final class CopyVerseListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The viewer title is looked up first. Its parentId then gives the parent title, so a
        // missing viewer title leaves both null.
        BibleDatabase.Title viewerTitle = main.database.getTitle(main.settings.recUid);
        BibleDatabase.Title parentTitle = null;
        if (viewerTitle != null) {
            parentTitle = main.database.getTitle(viewerTitle.parentId);
        }
        ArrayList<ActionBarManager.SelectedVerse> selectedVerses = ActionBarManager.getSelectedVerses();
        String selectedVersesText = "";
        String selectedVersesNum = "";
        if (selectedVerses != null) {
            for (int i = 0; i < selectedVerses.size(); i++) {
                // Verses whose text is null are left out of both the body and the position list.
                if (selectedVerses.get(i).text != null) {
                    selectedVersesText += selectedVerses.get(i).text;
                    selectedVersesText += "\n";
                    selectedVersesNum += selectedVerses.get(i).position + ",";
                }
            }
        }
        // Drops the trailing comma, so "3,4," becomes "3,4". Nothing is copied without both titles.
        selectedVersesNum = selectedVersesNum.replaceAll(",$", "");
        if (parentTitle == null) return;
        selectedVersesText += "\n";
        // For example, parent "John", title "3" and positions "16,17" give the line "John -
        // 3:16,17".
        selectedVersesText += parentTitle.name + " - " + viewerTitle.name + ":";
        selectedVersesText += selectedVersesNum;
        selectedVersesText += "\n\n";
        String appName = main.activeContext.getResources().getString(R.string.app_name);
        // Only the first ", " in the share string is removed before the app name is added.
        String sharePart = main.activeContext.getResources().getString(R.string.app_message_widget_share_part).replaceFirst(", ", "");
        selectedVersesText += sharePart
                + " " + appName + ", https://play.google.com/store/apps/details?id=com.raldanex.pearbible.bbe.lite";
        FontUtils.copyToClipboard(main.activeContext, selectedVersesText);
        Toast.makeText(main.activeContext, R.string.app_message_widget_verse_copy, Toast.LENGTH_SHORT).show();
    }
}
