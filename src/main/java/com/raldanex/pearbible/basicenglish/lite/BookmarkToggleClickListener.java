/*
 * Click handler for a verse's bookmark button. The visibility of the content layout is read as the
 * current bookmark state. A click flips that state, updates the stored bookmark for the owner's
 * translation and chapter, and swaps the icon to match.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Toggles a bookmark: hiding the content removes the bookmark, and showing it adds one.
 */
class BookmarkToggleClickListener implements View.OnClickListener {
    final LinearLayout buttonLayout;
    final LinearLayout contentLayout;
    final ImageView imageView;
    final String text;
    final BookStatsTask owner;

    /**
     * owner supplies the translation id, chapter id and context, and text is the content stored
     * with a new bookmark.
     */
    BookmarkToggleClickListener(BookStatsTask owner, LinearLayout contentLayout, LinearLayout buttonLayout, ImageView imageView, String text) {
        this.owner = owner;
        this.contentLayout = contentLayout;
        this.buttonLayout = buttonLayout;
        this.imageView = imageView;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Visible means bookmarked, so this branch removes the bookmark. Both inner branches
        // return, so the add path below runs only when the layout was hidden.
        if (contentLayout.getVisibility() == View.VISIBLE) {
            contentLayout.setVisibility(View.GONE);
            // The button layout id carries an offset of 90000. For example, id 90007 removes key
            // 7.
            main.userStore.removeBookmark(this.owner.translationId, this.owner.chapterId, buttonLayout.getId() - 90000);
            // Only the disabled icon depends on background lightness. The enabled icon below is
            // the same for both.
            if (main.isLightBackground) {
                this.imageView.setImageDrawable(this.owner.context.getResources().getDrawable(R.drawable.btn_bookmark_disabled_white));
                return;
            } else {
                this.imageView.setImageDrawable(this.owner.context.getResources().getDrawable(R.drawable.btn_bookmark_disabled));
                return;
            }
        }
        // The layout is shown before the bookmark is stored, so the layout and the store agree.
        contentLayout.setVisibility(View.VISIBLE);
        // The same key, the button layout id minus 90000.
        main.userStore.addBookmark(this.owner.translationId, this.owner.chapterId, buttonLayout.getId() - 90000, this.text);
        this.imageView.setImageDrawable(this.owner.context.getResources().getDrawable(R.drawable.btn_bookmark));
    }
}
