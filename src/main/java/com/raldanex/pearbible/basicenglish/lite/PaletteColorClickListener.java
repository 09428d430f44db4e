package com.raldanex.pearbible.basicenglish.lite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Applies the chosen color to one verse, or to every selected verse when position is -1, saves it
 * as a highlight, then closes the dialog.
 */
final class PaletteColorClickListener implements View.OnClickListener {

	final long chapterId;
	final int position;
	final int colorIndex;
	final long bookId;
	final String text;
	final AlertDialog dialog;

	PaletteColorClickListener(long chapterId, int position, int colorIndex, long bookId, String text, AlertDialog dialog) {
		this.chapterId = chapterId;
		this.position = position;
		this.colorIndex = colorIndex;
		this.bookId = bookId;
		this.text = text;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The chapter id is cast to int to find its page; if that page isn't built, nothing
		// changes and the dialog stays open.
		View view_parent = main.pagerAdapter.getItemView((int) chapterId);
		if (view_parent == null)
			return;

		if (position == -1) { //Nobody!
			// Verse rows have view ids 50000+i and their markers 70000+i; the scan stops at the
			// first missing row or after 501 rows.
			for (int i = 0; i <= 500; i++) {
				LinearLayout ly = view_parent.findViewById(50000 + i);
				if (ly == null)
					break;

				LinearLayout l2 = (LinearLayout) ly.getChildAt(0);
				if (l2 != null && l2.isSelected()) {
					int a = (i+50000), b = (i+70000);
					LinearLayout l3 = (LinearLayout) ((LinearLayout) view_parent.findViewById(a)).getChildAt(0),
							 		 l4 = (LinearLayout) ((LinearLayout) view_parent.findViewById(b)).getChildAt(0);

					l3.setBackground(FontUtils.createButtonDrawable(5, 2, AppPrefs.verseColors[colorIndex], AppPrefs.verseColors[colorIndex], true, false));
					((TextView) l3.getChildAt(1)).setTextColor(FontUtils.contrastColorStateList(AppPrefs.verseColors[colorIndex], !AppPrefs.lockClick));

					// In a reversed layout the verse text is child 0 of the row instead of child
					// 2.
					boolean is_rec = (main.currentBook != null && AppPrefs.recUid != -1L && main.currentBook.isRtl);

					JustifiedTextView textView = (JustifiedTextView) (is_rec ? l3.getChildAt(0) : l3.getChildAt(2));
					textView.setTextColor(FontUtils.contrastColorStateList(AppPrefs.verseColors[colorIndex], !AppPrefs.lockClick));

					// An existing highlight is removed before adding, so the new color replaces
					// it.
					if (main.backupManager.countHighlights(bookId, chapterId, i) != 0)
						main.backupManager.deleteHighlight(bookId, chapterId, i);

					// Here the stored text is read from the view; the single-verse path stores the
					// text passed in.
					main.backupManager.addHighlight(bookId, chapterId, i, AppPrefs.verseColors[colorIndex], (String) textView.getText());

					((ImageView) l4.getChildAt(0)).setVisibility(View.GONE);
					l4.setBackground(FontUtils.createButtonDrawable(5, 2, AppPrefs.verseColors[colorIndex], AppPrefs.verseColors[colorIndex], true, false));
				}
			}
		}
		else { //Somebody
			int i = (position+50000);
			LinearLayout l3 = (LinearLayout) ((LinearLayout) view_parent.findViewById(i)).getChildAt(0);
			LinearLayout l4 = (LinearLayout) ((LinearLayout) view_parent.findViewById(position+70000)).getChildAt(0);

			l3.setBackground(FontUtils.createButtonDrawable(5, 2, AppPrefs.verseColors[colorIndex], AppPrefs.verseColors[colorIndex], true, true));
			((TextView) l3.getChildAt(1)).setTextColor(FontUtils.contrastColorStateList(AppPrefs.verseColors[colorIndex], !AppPrefs.lockClick));

			boolean is_rec = (main.currentBook != null && AppPrefs.recUid != -1L && main.currentBook.isRtl);

			TextView textView = (JustifiedTextView) (is_rec ? l3.getChildAt(0) : l3.getChildAt(2));
			textView.setTextColor(FontUtils.contrastColorStateList(AppPrefs.verseColors[colorIndex], !AppPrefs.lockClick));

			if (main.backupManager.countHighlights(bookId, chapterId, position) != 0)
				main.backupManager.deleteHighlight(bookId, chapterId, position);

			main.backupManager.addHighlight(bookId, chapterId, position, AppPrefs.verseColors[colorIndex], text);

			((ImageView) l4.getChildAt(0)).setVisibility(View.GONE);
			l4.setBackground(FontUtils.createButtonDrawable(5, 2, AppPrefs.verseColors[colorIndex], AppPrefs.verseColors[colorIndex], true, false));
		}

		// Reached only when the chapter page exists.
		dialog.dismiss();
	}
}
