/*
 * Shares the selected verses through FontUtils.shareVerse. It passes the current record's parent
 * title and own title, a comma-separated list of verse positions, and the verse texts with one
 * verse per line. Verses with null text are left out, and nothing is shared when the parent title
 * cannot be found.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

import java.util.ArrayList;

final class ShareVerseListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // A missing viewer title leaves the parent title null as well.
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
                if (selectedVerses.get(i).text != null) {
                    selectedVersesText += selectedVerses.get(i).text;
                    selectedVersesText += "\n";
                    selectedVersesNum += selectedVerses.get(i).position + ",";
                }
            }
        }
        // Drops the trailing comma, so "3,4," becomes "3,4".
        selectedVersesNum = selectedVersesNum.replaceAll(",$", "");
        // With no verses selected, the call still goes ahead with empty position and text strings.
        if (parentTitle != null) {
            FontUtils.shareVerse(main.activeContext, parentTitle.name, viewerTitle.name, selectedVersesNum, selectedVersesText);
        }
    }
}
