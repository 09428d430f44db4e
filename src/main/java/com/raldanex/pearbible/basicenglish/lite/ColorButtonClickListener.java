/*
 * Click handler on a verse's color button. It opens the palette dialog for that verse, passing the
 * owner's context, translation, chapter and the row text.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.LinearLayout;

class ColorButtonClickListener implements View.OnClickListener {
    final LinearLayout layout;
    final String text;
    final BookStatsTask owner;

    /**
     * layout must carry the offset id, since the verse key is derived from it at click time.
     */
    ColorButtonClickListener(BookStatsTask owner, LinearLayout layout, String text) {
        this.owner = owner;
        this.layout = layout;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // The row's layout id carries an offset of 70000. For example, id 70003 passes 3 to the
        // palette dialog.
        AlertDialogs.showPaletteDialog(owner.context, owner.translationId, owner.chapterId, layout.getId() - 70000, text);
    }
}
