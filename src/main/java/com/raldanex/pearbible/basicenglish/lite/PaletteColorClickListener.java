/*
 * Colours verses on a chapter page that the pager adapter has already built. The palette slot
 * AppPrefs.verseColors[colorIndex] is used for the row background, both text colours and the
 * marker background. Each affected verse has its stored highlight replaced in main.userStore, and
 * the marker icon is hidden. HighlightClearListener reverses these steps using the same 50000 and
 * 70000 id offsets.
 */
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
	/**
	 * An index into AppPrefs.verseColors that is read on every click, so a slot recoloured by the
	 * long-press picker takes effect on the next tap.
	 */
	final int colorIndex;
	final long bookId;
	/**
	 * Used only when position is a single verse. PaletteDialogClickListener passes null together
	 * with -1.
	 */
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
		View pageView = main.pagerAdapter.getItemView((int) chapterId);
		if (pageView == null)
			return;

		if (position == -1) { //Nobody!
			// Verse rows have view ids 50000+i and their markers 70000+i; the scan stops at the
			// first missing row or after 501 rows.
			for (int i = 0; i <= 500; i++) {
				LinearLayout rowLayout = pageView.findViewById(50000 + i);
				if (rowLayout == null)
					break;

				LinearLayout rowContent = (LinearLayout) rowLayout.getChildAt(0);
				// Rows that are not selected, or that have no first child, keep their colours and
				// highlights.
				if (rowContent != null && rowContent.isSelected()) {
					int verseViewId = (i+50000), markerViewId = (i+70000);
					LinearLayout verseLayout = (LinearLayout) ((LinearLayout) pageView.findViewById(verseViewId)).getChildAt(0),
							 		 markerLayout = (LinearLayout) ((LinearLayout) pageView.findViewById(markerViewId)).getChildAt(0);

					// The drawable flags here are true,false, while the single-verse path uses
					// true,true.
					verseLayout.setBackground(FontUtils.createButtonDrawable(5, 2, AppPrefs.verseColors[colorIndex], AppPrefs.verseColors[colorIndex], true, false));
					((TextView) verseLayout.getChildAt(1)).setTextColor(FontUtils.contrastColorStateList(AppPrefs.verseColors[colorIndex], !AppPrefs.lockClick));

					// In a reversed layout the verse text is child 0 of the row instead of child
					// 2.
					boolean reversed = (main.currentBook != null && AppPrefs.recUid != -1L && main.currentBook.isRtl);

					JustifiedTextView textView = (JustifiedTextView) (reversed ? verseLayout.getChildAt(0) : verseLayout.getChildAt(2));
					// Both text views get colours derived from the same palette colour as the
					// background, with the flag set to the inverse of AppPrefs.lockClick.
					textView.setTextColor(FontUtils.contrastColorStateList(AppPrefs.verseColors[colorIndex], !AppPrefs.lockClick));

					// An existing highlight is removed before adding, so the new color replaces
					// it.
					if (main.userStore.countHighlights(bookId, chapterId, i) != 0)
						main.userStore.deleteHighlight(bookId, chapterId, i);

					// Here the stored text is read from the view; the single-verse path stores the
					// text passed in.
					main.userStore.addHighlight(bookId, chapterId, i, AppPrefs.verseColors[colorIndex], (String) textView.getText());

					((ImageView) markerLayout.getChildAt(0)).setVisibility(View.GONE);
					// The marker row takes the palette colour with its icon hidden, which is the
					// state HighlightClearListener later undoes.
					markerLayout.setBackground(FontUtils.createButtonDrawable(5, 2, AppPrefs.verseColors[colorIndex], AppPrefs.verseColors[colorIndex], true, false));
				}
			}
		}
		else { //Somebody
			// For a single verse the ids are position plus 50000 and 70000. For example, position
			// 4 uses views 50004 and 70004. Both must exist, or the lookup chain throws
			// NullPointerException.
			int i = (position+50000);
			LinearLayout verseLayout = (LinearLayout) ((LinearLayout) pageView.findViewById(i)).getChildAt(0);
			LinearLayout markerLayout = (LinearLayout) ((LinearLayout) pageView.findViewById(position+70000)).getChildAt(0);

			// Unlike the scan, this path neither checks isSelected nor skips a row without
			// children.
			verseLayout.setBackground(FontUtils.createButtonDrawable(5, 2, AppPrefs.verseColors[colorIndex], AppPrefs.verseColors[colorIndex], true, true));
			((TextView) verseLayout.getChildAt(1)).setTextColor(FontUtils.contrastColorStateList(AppPrefs.verseColors[colorIndex], !AppPrefs.lockClick));

			boolean reversed = (main.currentBook != null && AppPrefs.recUid != -1L && main.currentBook.isRtl);

			TextView textView = (JustifiedTextView) (reversed ? verseLayout.getChildAt(0) : verseLayout.getChildAt(2));
			textView.setTextColor(FontUtils.contrastColorStateList(AppPrefs.verseColors[colorIndex], !AppPrefs.lockClick));

			if (main.userStore.countHighlights(bookId, chapterId, position) != 0)
				main.userStore.deleteHighlight(bookId, chapterId, position);

			main.userStore.addHighlight(bookId, chapterId, position, AppPrefs.verseColors[colorIndex], text);

			((ImageView) markerLayout.getChildAt(0)).setVisibility(View.GONE);
			markerLayout.setBackground(FontUtils.createButtonDrawable(5, 2, AppPrefs.verseColors[colorIndex], AppPrefs.verseColors[colorIndex], true, false));
		}

		// Reached only when the chapter page exists.
		dialog.dismiss();
	}
}
