/*
 * Loads one chapter off the UI thread and builds its complete reading view. doInBackground first
 * reads the chapter, book and testament titles, the typefaces, the reading statistics, the verse
 * texts and the per-verse colors, bookmarks and notes. It then calls buildContentLayout, which
 * assembles a header plus, for each verse, a verse row, a hidden button bar, a quote row and a
 * spacer from the build helpers. onPreExecute must run first: it shows the loading container and
 * finds the containers that onPostExecute later fills with progress figures, listeners, the built
 * content and the background. The task passes itself to several listener classes, and it reads
 * global settings and data from main throughout.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;

/**
 * The result type is Integer, but onPostExecute ignores the value. The progress type is unused
 * because onProgressUpdate does nothing.
 */
public class BookStatsTask extends AsyncTask<Void, Integer, Integer> {
    protected Context context = null;
    protected FrameLayout rootLayout;

    protected long translationId;
    protected long chapterId;

    /**
     * Whole-translation statistics: chapters read, total chapters and the percentage read. They
     * are filled in doInBackground and shown as text in onPostExecute.
     */
    int readCount;
    int totalCount;
    float allPercent;

    /**
     * Statistics for the chapter's own book. bookId is the chapter's parentId, and
     * bookChapterCount is that book's number of child titles.
     */
    long bookId;
    int bookChapterCount;
    int bookReadCount;
    float bookPercent;

    /**
     * True when the user store marks this chapter as read. onPostExecute then shows the checkbox
     * as selected.
     */
    boolean chapterRead;

    /**
     * One-based chapter number, used as the prefix for verse style 3.
     */
    protected int chapterNumber;
    /**
     * Stays null until buildContentLayout runs with non-null verseTexts. onPostExecute does
     * nothing while it is null.
     */
    protected LinearLayout contentLayout = null;
    protected LinearLayout bottomContainer;
    protected LinearLayout textContainer;
    protected LinearLayout loadContainer;

    /**
     * Arrays indexed by verse position. The last three are requested with length verseTexts.length
     * and only when verses exist, so any of them may be null. buildContentLayout checks each one
     * before indexing.
     */
    protected String[] verseTexts = null;
    protected String[] verseNotes = null;
    protected boolean[] verseBookmarked = null;
    protected int[] verseColors = null;

    String bookName = "";
    String chapterName = "";

    /**
     * Both typefaces are loaded in doInBackground. Bold headers use boldTypeface directly, while
     * verse text uses the bold face only when fontBold is set.
     */
    Typeface textTypeface = null;
    Typeface boldTypeface = null;
    /**
     * Set to no fraction digits, so a percentage of 66.7 is printed as "67".
     */
    NumberFormat percentFormat = null;

    /**
     * Only stores the arguments. All loading waits until the task is executed.
     */
    BookStatsTask(Context context, FrameLayout rootLayout, long translationId, long chapterId) {
        this.context = context;
        this.rootLayout = rootLayout;
        this.translationId = translationId;
        this.chapterId = chapterId;
    }

    /**
     * Builds a horizontal header with two TextViews, chapter name then book name, swapped in
     * right-to-left mode. Text sizes are truncated: fontSize 18 gives 16 sp for the chapter and 14
     * sp for the book.
     */
    protected LinearLayout buildHeaderLayout() {
        boolean isRtl = false;
        // Right-to-left applies only when a current book exists, it is flagged (isRtl), and
        // main.settings.recUid is not -1. buildVerseRow and buildContentLayout use the same test.
        if (main.currentBook != null && main.currentBook.isRtl && main.settings.recUid != -1) {
            isRtl = true;
        }

        LinearLayout.LayoutParams header_layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams chapter_name_layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams book_name_layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        if (isRtl) {
            headerLayout.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
        }else{
            headerLayout.setGravity(Gravity.BOTTOM|Gravity.LEFT);
        }

        headerLayout.setLayoutParams(header_layout_params);

        TextView chapter_name = new TextView(context);

        if (isRtl) {
            chapter_name_layout_params.setMargins(0, 0, FontUtils.dpToPx(15), FontUtils.dpToPx(5));
        }else {
            chapter_name_layout_params.setMargins(FontUtils.dpToPx(15), 0, 0, FontUtils.dpToPx(5));
        }
        chapter_name.setLayoutParams(chapter_name_layout_params);
        chapter_name.setTextColor(main.textColor);

        if (isRtl) {
            chapter_name.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
        }else{
            chapter_name.setGravity(Gravity.BOTTOM|Gravity.LEFT);
        }

        chapter_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,(int)(main.settings.fontSize*0.9));
        chapter_name.setText(this.chapterName);

        TextView book_name = new TextView(context);
        // The book name gets 15 dp on both sides, while the chapter name gets 15 dp only on the
        // outer side.
        book_name_layout_params.setMargins(FontUtils.dpToPx(15), 0, FontUtils.dpToPx(15), FontUtils.dpToPx(5));
        book_name.setLayoutParams(book_name_layout_params);
        book_name.setTextColor(main.textColor);

        if (isRtl) {
            book_name.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
        }else{
            book_name.setGravity(Gravity.BOTTOM|Gravity.LEFT);
        }

        book_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,(int)(main.settings.fontSize*0.8));
        book_name.setText(this.bookName);

        // In right-to-left mode the book name is added first. Under right gravity the chapter name
        // then sits rightmost, so it is read first, as it is in left-to-right mode.
        if (isRtl) {
            headerLayout.addView(book_name);
            headerLayout.addView(chapter_name);
        }else {
            headerLayout.addView(chapter_name);
            headerLayout.addView(book_name);
        }

        return headerLayout;
    }

    /**
     * Returns a panel with three clickable cells in a fixed order: color, note, bookmark. Each
     * cell wraps an inner box that holds one icon. buildContentLayout reaches these by child index
     * 0, 1 and 2 and then child 0 at each level, so the nesting and order must stay unchanged.
     * isLight chooses the white icon variants. The note and bookmark icons start in their disabled
     * form and are replaced per verse.
     */
    protected LinearLayout buildButtonBar(boolean isLight) {

        LinearLayout.LayoutParams panel_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Each cell is 50 by 45 dp and centers an inner box of 35 by 35 dp.
        LinearLayout.LayoutParams ll_button_params = new LinearLayout.LayoutParams(
                FontUtils.dpToPx(50), FontUtils.dpToPx(45));

        LinearLayout.LayoutParams ll_btn_params = new LinearLayout.LayoutParams(
                FontUtils.dpToPx(35), FontUtils.dpToPx(35));

        LinearLayout.LayoutParams ll_btn_bookmark_params = new LinearLayout.LayoutParams(
                FontUtils.dpToPx(35), FontUtils.dpToPx(35));

        LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout panelLayout = new LinearLayout(context);
        panelLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The bar is created hidden, and buildContentLayout leaves it hidden.
        panelLayout.setVisibility(View.GONE);
        panelLayout.setLayoutParams(panel_params);
        panelLayout.setPadding(FontUtils.dpToPx(15),FontUtils.dpToPx(5),FontUtils.dpToPx(15),FontUtils.dpToPx(5));
        panelLayout.setGravity(Gravity.RIGHT);

        LinearLayout ll_button_color = new LinearLayout(context);
        ll_button_color.setLayoutParams(ll_button_params);
        ll_button_color.setClickable(true);
        ll_button_color.setGravity(Gravity.CENTER);
        ll_button_color.setBackground(context.getResources().getDrawable(R.drawable.selector_ll_block));

        LinearLayout ll_button_note = new LinearLayout(context);
        ll_button_note.setLayoutParams(ll_button_params);
        ll_button_note.setClickable(true);
        ll_button_note.setGravity(Gravity.CENTER);
        ll_button_note.setBackground(context.getResources().getDrawable(R.drawable.selector_ll_block));

        LinearLayout ll_button_bookmark = new LinearLayout(context);
        ll_button_bookmark.setLayoutParams(ll_button_params);
        ll_button_bookmark.setClickable(true);
        ll_button_bookmark.setGravity(Gravity.CENTER);
        ll_button_bookmark.setBackground(context.getResources().getDrawable(R.drawable.selector_ll_block));

        LinearLayout ll_btn_color = new LinearLayout(context);
        ll_btn_color.setLayoutParams(ll_btn_params);

        LinearLayout ll_btn_note = new LinearLayout(context);
        ll_btn_note.setLayoutParams(ll_btn_bookmark_params);

        LinearLayout ll_btn_bookmark = new LinearLayout(context);
        ll_btn_bookmark.setLayoutParams(ll_btn_bookmark_params);

        ImageView vi_btn_color = new ImageView(context);
        vi_btn_color.setLayoutParams(layout_params);
        if (isLight) {
            vi_btn_color.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_color_white));
        }else{
            vi_btn_color.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_color));
        }

        ImageView vi_btn_note = new ImageView(context);
        vi_btn_note.setLayoutParams(layout_params);
        if (isLight) {
            vi_btn_note.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_note_disabled_white));
        }else{
            vi_btn_note.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_note_disabled));
        }


        ImageView vi_btn_bookmark = new ImageView(context);
        vi_btn_bookmark.setLayoutParams(layout_params);
        if (isLight) {
            vi_btn_bookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_bookmark_disabled_white));
        }else{
            vi_btn_bookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_bookmark_disabled));
        }

        ll_btn_color.addView(vi_btn_color);
        ll_button_color.addView(ll_btn_color);

        ll_btn_note.addView(vi_btn_note);
        ll_button_note.addView(ll_btn_note);

        ll_btn_bookmark.addView(vi_btn_bookmark);
        ll_button_bookmark.addView(ll_btn_bookmark);

        panelLayout.addView(ll_button_color);
        panelLayout.addView(ll_button_note);
        panelLayout.addView(ll_button_bookmark);

        return panelLayout;
    }

    /**
     * Returns a hidden row with a quote icon at index 0 and a rounded note box at index 1. The
     * note box holds one JustifiedTextView. buildContentLayout relies on these indices and makes
     * the row visible only for verses that have a note.
     */
    protected LinearLayout buildQuoteRow() {
        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams text_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams btn_params = new LinearLayout.LayoutParams(
                FontUtils.dpToPx(48), FontUtils.dpToPx(48));

        LinearLayout quoteRow = new LinearLayout(context);
        quoteRow.setLayoutParams(ll_params);
        quoteRow.setVisibility(View.GONE);
        quoteRow.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
        quoteRow.setPadding(FontUtils.dpToPx(15),FontUtils.dpToPx(5),FontUtils.dpToPx(15),FontUtils.dpToPx(5));

        ImageView quote_open = new ImageView(context);
        quote_open.setLayoutParams(btn_params);

        if (!main.isLightBackground) {
            quote_open.setImageDrawable(context.getResources().getDrawable(R.drawable.quote_open));
        }else{
            quote_open.setImageDrawable(context.getResources().getDrawable(R.drawable.quote_open_white));
        }

        // The 48 dp image with 16 dp padding on every side leaves 16 dp for the icon itself, which
        // is stretched to fit by FIT_XY.
        quote_open.setPadding(FontUtils.dpToPx(16),FontUtils.dpToPx(16),FontUtils.dpToPx(16),FontUtils.dpToPx(16));
        quote_open.setScaleType(ImageView.ScaleType.FIT_XY);

        LinearLayout noteLayout = new LinearLayout(context);
        noteLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        noteLayout.setLayoutParams(ll_params);
        noteLayout.setClickable(true);

        if (!main.isLightBackground) {
            noteLayout.setBackground(context.getResources().getDrawable(R.drawable.round_corners_note));
        }else {
            noteLayout.setBackground(context.getResources().getDrawable(R.drawable.round_corners_note_black));
        }

        noteLayout.setPadding(FontUtils.dpToPx(15),FontUtils.dpToPx(5),FontUtils.dpToPx(15),FontUtils.dpToPx(8));
        noteLayout.setMinimumHeight(FontUtils.dpToPx(40));

        JustifiedTextView textView = new JustifiedTextView(context, null);
        textView.setLayoutParams(text_params);
        noteLayout.addView(textView);

        quoteRow.addView(quote_open);
        quoteRow.addView(noteLayout);

        return quoteRow;
    }

    /**
     * Returns an outer row whose only child (index 0) is a clickable text row. The text row holds
     * a 6 dp bookmark stripe that starts hidden, the verse number and the justified verse text.
     * Left-to-right order is stripe, number, text, and right-to-left order reverses it. The number
     * stays at index 1 either way, while the stripe and the text swap between indices 0 and 2.
     * buildContentLayout relies on this swap.
     */
    protected LinearLayout buildVerseRow(){
        boolean isRtl = false;
        if (main.currentBook != null && main.currentBook.isRtl && main.settings.recUid != -1) {
            isRtl = true;
        }

        LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // A weight of 1 lets the verse text take all the width that the stripe and the number
        // leave.
        LinearLayout.LayoutParams text_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        text_params.setMargins(FontUtils.dpToPx(5),0,FontUtils.dpToPx(5),0);

        LinearLayout.LayoutParams number_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        number_params.setMargins(FontUtils.dpToPx(2),0,FontUtils.dpToPx(2),0);

        LinearLayout.LayoutParams bookmark_params = new LinearLayout.LayoutParams(
                FontUtils.dpToPx(6), LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout verseRow = new LinearLayout(context);
        verseRow.setOrientation(LinearLayout.HORIZONTAL);
        verseRow.setLayoutParams(layout_params);
        verseRow.setPadding(FontUtils.dpToPx(2),0,FontUtils.dpToPx(3),0);

        LinearLayout textRow = new LinearLayout(context);
        textRow.setOrientation(LinearLayout.HORIZONTAL);
        textRow.setLayoutParams(layout_params);
        textRow.setClickable(true);

        if (!main.isLightBackground) {
            textRow.setBackground(context.getResources().getDrawable(R.drawable.selector_block_white_page));
        }else {
            textRow.setBackground(context.getResources().getDrawable(R.drawable.selector_block_black_page));
        }

        LinearLayout bookmarkLayout = new LinearLayout(context);
        bookmarkLayout.setLayoutParams(bookmark_params);
        bookmarkLayout.setBackground(context.getResources().getDrawable(R.drawable.round_corners_bookmark));
        bookmarkLayout.setVisibility(View.GONE);

        TextView verseNumber = new TextView(context);
        verseNumber.setLayoutParams(number_params);

        JustifiedTextView verseTextView = new JustifiedTextView(context, null);
        verseTextView.setLayoutParams(text_params);


        if (isRtl) {
            bookmark_params.weight = 0;
            bookmarkLayout.setLayoutParams(bookmark_params);
            textRow.addView(verseTextView);
            textRow.addView(verseNumber);
            textRow.addView(bookmarkLayout);
        }

        if (!isRtl) {
            textRow.addView(bookmarkLayout);
            textRow.addView(verseNumber);
            textRow.addView(verseTextView);
        }

        verseRow.addView(textRow);

        return verseRow;
    }

    /**
     * Uses the same right-to-left test as the other builders. It must agree with buildVerseRow,
     * because the child indices read below depend on it.
     */
    protected  void buildContentLayout() {
        boolean isRtl = false;
        if (main.currentBook != null && main.settings.recUid != -1) {
            isRtl = main.currentBook.isRtl;
        }

        // With no verse text, no layout is built. contentLayout stays null, and onPostExecute
        // skips all UI work.
        if (verseTexts != null) {
            LinearLayout.LayoutParams layout_params = null;
            contentLayout = new LinearLayout(main.activeContext);
            layout_params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            contentLayout.setLayoutParams(layout_params);
            contentLayout.setOrientation(LinearLayout.VERTICAL);

            Typeface typeface = null;
            // Bold text uses boldTypeface and falls back to textTypeface when that is null.
            if (main.settings.fontBold) {
                if (boldTypeface != null) {
                    typeface = boldTypeface;
                }
            }

            if (typeface == null) {
                typeface = textTypeface;
            }

            // Conversion factors for one dp and one sp, truncated to whole pixels. They are used
            // for the verse padding and the spacer height.
            int pxPerDp = FontUtils.dpToPx(1);
            int pxPerSp = FontUtils.spToPx(1);

            // The transparent color marks a verse without a highlight, and the later comparisons
            // test against it.
            int transparentColor = context.getResources().getColor(R.color.transparent);

            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            LinearLayout bookHeader = buildHeaderLayout();

            // Index 0 holds the chapter or the book depending on direction. Both get
            // boldTypeface, so the order has no effect here.
            TextView chapter_text = (TextView)bookHeader.getChildAt(0);
            chapter_text.setTypeface(boldTypeface);

            TextView book_text = (TextView)bookHeader.getChildAt(1);
            book_text.setTypeface(boldTypeface);

            contentLayout.addView(bookHeader);

            // Each verse adds four children in order: verse row, button bar, quote row, spacer.
            // After the header at index 0, verse i fills children 4i+1 to 4i+4. For example, i = 2
            // fills 9 to 12.
            for (int i = 0; i < verseTexts.length; i++) {
                String verseText = verseTexts[i];

                // A stored color of 0 means no highlight and keeps the row transparent.
                int rowColor = transparentColor;
                if (verseColors != null && verseColors[i] != 0) {
                    rowColor = verseColors[i];
                }

                boolean isBookmarked = false;
                if (verseBookmarked != null) {
                    isBookmarked = verseBookmarked[i];
                }

                String noteText = null;
                if (verseNotes != null && verseNotes[i] != null) {
                    noteText = verseNotes[i];
                }

                LinearLayout verseRow = buildVerseRow();
                LinearLayout textRow = (LinearLayout) verseRow.getChildAt(0);
                // Each view's ID is a fixed base plus the verse index. For i = 2, the verse row
                // gets 50002, the panel 60002, the three buttons 70002, 80002 and 90002, and the
                // quote row 100002. The bases are 10000 apart, so the IDs stay distinct for up to
                // 10000 verses.
                verseRow.setId(i + 50000);

                // With lockClick set, every row gets a flat themed background. Otherwise only
                // highlighted rows replace the selector background from buildVerseRow, and plain
                // rows keep it.
                if (main.settings.lockClick) {
                    textRow.setBackground(FontUtils.createThemedButtonDrawable(5, 2, rowColor, rowColor, false, false));
                }else if (rowColor != transparentColor) {
                    textRow.setBackground(FontUtils.createThemedButtonDrawable(5, 2, rowColor, rowColor, true, false));
                }

                // The bookmark stripe is at index 0 left-to-right and at index 2 right-to-left.
                LinearLayout bmLayout = (LinearLayout) textRow.getChildAt(0);
                if (isRtl) {
                    bmLayout = (LinearLayout) textRow.getChildAt(2);
                }

                if (isBookmarked) {
                    bmLayout.setVisibility(View.VISIBLE);
                }

                TextView verseNumber = (TextView) textRow.getChildAt(1);
                verseNumber.setTypeface(typeface);
                verseNumber.setTextColor(FontUtils.contrastColorStateList(rowColor, !main.settings.lockClick));
                // The number size is truncated from 0.6 of the font size. A fontSize of 18 gives
                // 10.8, which becomes 10 sp.
                verseNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (main.settings.fontSize * 0.60));

                // Only style 1 puts text in the separate number view, with extra padding. Styles 2
                // and 3 put the number inside the verse text instead, and any other style shows no
                // number.
                if (main.settings.verseNumStyle == 1) {
                    verseNumber.setPadding(pxPerDp*3,0,0,0);
                    verseRow.setPadding(pxPerDp*5,0,pxPerDp*2,0);
                    verseNumber.setText(Integer.toString(i + 1));
                }

                JustifiedTextView verseTextView = (JustifiedTextView) textRow.getChildAt(2);
                if (isRtl) {
                    verseTextView = (JustifiedTextView) textRow.getChildAt(0);
                }

                verseTextView.setTypeface(typeface);
                verseTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, main.settings.fontSize);
                verseTextView.setTextColor(FontUtils.contrastColorStateList(rowColor, !main.settings.lockClick));
                verseTextView.setLineSpacing(0, main.settings.lineSpacing);

                String displayText;
                // Style 2 gives "3. text" for i = 2. Style 3 with chapterNumber 5 gives "5:3 text".
                // Any other value shows the text alone.
                if (main.settings.verseNumStyle == 2) {
                    displayText = (i + 1) + ". " + verseTexts[i];
                }else if (main.settings.verseNumStyle == 3) {
                    displayText = Integer.toString(chapterNumber) + ":" +
                            Integer.toString(i + 1) + " " + verseTexts[i];
                }else{
                    displayText = verseTexts[i];
                }

                verseTextView.setText(displayText);
                textRow.setOnClickListener(new ToggleSectionClickListener(this, textRow, verseRow));
                // setOnClickListener makes a view clickable, so this call must come after it for
                // lockClick to take effect.
                textRow.setClickable(!main.settings.lockClick);
                contentLayout.addView(verseRow);

//                    BUTTON PANEL
                LinearLayout panelLayout = buildButtonBar(main.isLightBackground);

                LinearLayout ll_button_color = (LinearLayout) panelLayout.getChildAt(0);
                LinearLayout ll_button_note = (LinearLayout) panelLayout.getChildAt(1);
                LinearLayout ll_button_bookmark = (LinearLayout) panelLayout.getChildAt(2);

                LinearLayout ll_btn_color = (LinearLayout) ll_button_color.getChildAt(0);
                LinearLayout ll_btn_note = (LinearLayout) ll_button_note.getChildAt(0);
                LinearLayout ll_btn_bookmark = (LinearLayout) ll_button_bookmark.getChildAt(0);

                ImageView vi_btn_color = (ImageView) ll_btn_color.getChildAt(0);
                ImageView vi_btn_note = (ImageView) ll_btn_note.getChildAt(0);
                ImageView vi_btn_bookmark = (ImageView) ll_btn_bookmark.getChildAt(0);

                panelLayout.setId(i + 60000);
                ll_button_color.setId(i + 70000);
                ll_button_note.setId(i + 80000);
                ll_button_bookmark.setId(i + 90000);

                // A highlighted verse hides the color icon and paints the inner box with the verse
                // color instead.
                if (rowColor != transparentColor) {
                    vi_btn_color.setVisibility(View.GONE);
                    ll_btn_color.setBackground(FontUtils.createThemedButtonDrawable(3, 2, rowColor, rowColor, true, false));
                }

                // A verse with a note or a bookmark swaps the disabled icon set by buildButtonBar
                // for the active one. Note that this active icon has no white variant.
                if (noteText != null) {
                    vi_btn_note.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_note));
                }

                if (isBookmarked) {
                    vi_btn_bookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_bookmark));
                }

                ll_button_color.setOnClickListener(
                        new ColorButtonClickListener(this, ll_button_color, verseText));
                ll_button_note.setOnClickListener(
                        new NoteButtonClickListener(this, ll_button_note, verseText));

                // The bookmark listener receives both the row's stripe and the button icon, so a
                // toggle can update both.
                ll_button_bookmark.setOnClickListener(new BookmarkToggleClickListener(this,
                        bmLayout, ll_button_bookmark, vi_btn_bookmark, verseText));


                contentLayout.addView(panelLayout);

//                    QUOTE

                LinearLayout quoteRow = buildQuoteRow();

                LinearLayout noteLayout = (LinearLayout)quoteRow.getChildAt(1);

                quoteRow.setId(i + 100000);
                noteLayout.setClickable(!main.settings.lockClick);

                // The note box's listener receives the note button cell, not the note box itself.
                noteLayout.setOnClickListener(new EditNoteClickListener(
                        this, ll_button_note, verseText));

                JustifiedTextView textView = (JustifiedTextView) noteLayout.getChildAt(0);
                textView.setTypeface(typeface);
                // Math.round is used here, unlike the truncating casts elsewhere. A fontSize of 17
                // gives 13.6, which becomes 14 sp, where a cast would give 13.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.round(main.settings.fontSize*0.8f));
                // The note text contrasts with main.dominantColor rather than with the verse's
                // highlight color.
                textView.setTextColor(FontUtils.contrastColorStateList(main.dominantColor, !main.settings.lockClick));

                if (noteText != null) {
                    textView.setText(noteText);
                    quoteRow.setVisibility(View.VISIBLE);
                }

                contentLayout.addView(quoteRow);

                View bottom_padding = new View(main.activeContext);

                // The spacer height is verseInterval times fontSize times pixels per sp,
                // truncated. For example, 1 × 18 × 2 gives 36 px.
                layout_params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (int)((main.settings.verseInterval*main.settings.fontSize)*pxPerSp));
                bottom_padding.setLayoutParams(layout_params);

                contentLayout.addView(bottom_padding);
            }
        }
    }

    /**
     * Looks up the resource "drawable/" + main.settings.background + "_x". It applies contrast and
     * brightness, then saturation, then hue. Saturation is offset by 100, so a setting of 0 passes
     * 100. The result replaces the shared main.backgroundDrawable and tiles on both axes.
     */
    protected void createBackgroundDrawable() {
        Bitmap backgroundImage = BitmapFactory.decodeResource(context.getResources(),
                context.getResources()
                        .getIdentifier("drawable/" +
                                        main.settings.background + "_x",
                                null, context.getPackageName()));

        Bitmap adjustedBitmap = FontUtils.scaleAndShift(backgroundImage, main.settings.backgroundContrast, main.settings.backgroundBrightness);
        Bitmap saturatedBitmap = FontUtils.saturate(adjustedBitmap, 100 + main.settings.backgroundSaturation);
        Bitmap hueRotatedBitmap = FontUtils.hueRotate(saturatedBitmap, main.settings.backgroundHue);

        main.backgroundDrawable = new BitmapDrawable(hueRotatedBitmap);
        main.backgroundDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    /**
     * Runs on a worker thread after onPreExecute. It fills every field that buildContentLayout and
     * onPostExecute read, then builds the view tree itself.
     */
    @Override
    protected Integer doInBackground(Void... params) {
        // Each title's parentId leads one level up: chapter, then book, then testament. Names are
        // trimmed only when non-null.
        BibleDatabase.Title chapterTitle = main.database.getTitle(chapterId);
        BibleDatabase.Title bookTitle = main.database.getTitle(chapterTitle.parentId);
        BibleDatabase.Title testamentTitle = main.database.getTitle(bookTitle.parentId);

        this.chapterName = chapterTitle.name;

        if (this.chapterName != null) {
            this.chapterName = this.chapterName.trim();
        }

        this.bookName = bookTitle.name;

        if (this.bookName != null) {
            this.bookName = this.bookName.trim();
        }

        this.textTypeface = FontUtils.loadTypeface(main.settings.fontFace, false);
        this.boldTypeface = FontUtils.loadTypeface(main.settings.fontFace, true);

        this.percentFormat = NumberFormat.getNumberInstance();
        this.percentFormat.setMinimumFractionDigits(0);
        this.percentFormat.setMaximumFractionDigits(0);

        // bookId is the chapter's parentId, the same ID that fetched bookTitle.
        this.bookId = chapterTitle.parentId;
        this.chapterRead = main.userStore.isChapterRead(translationId, chapterId);

        // These totals are passed to the user store, so the read counts and percentages are
        // measured against them.
        this.totalCount = main.database.countChapters();
        this.bookChapterCount = main.database.countChildren(bookId);

        this.readCount = main.userStore.getReadCount(translationId, totalCount);
        this.bookReadCount = main.userStore.getBookReadCount(translationId, bookId, bookChapterCount);

        this.allPercent = main.userStore.getReadPercent(translationId, totalCount);
        this.bookPercent = main.userStore.getBookReadPercent(translationId, bookId, bookChapterCount);

        // orderId is shifted by one for display: order 4 gives chapterNumber 5.
        this.chapterNumber = (int) chapterTitle.orderId + 1;

        long bookOrderId = bookTitle.orderId;
        long testamentOrderId = testamentTitle.orderId;
        String chapterText = main.database.getChapterText(chapterId);
        // splitVerses may yield null or an empty array. The per-verse lookups run only when there
        // is at least one verse.
        verseTexts = FontUtils.splitVerses(chapterText);

        if (verseTexts != null && verseTexts.length > 0) {
            verseColors = main.userStore.getVerseColors(translationId, chapterId, verseTexts.length);
            verseBookmarked = main.userStore.getVerseBookmarks(translationId, chapterId, verseTexts.length);
            verseNotes = main.userStore.getVerseNotes(translationId, chapterId, verseTexts.length);
        }

        // Builds the whole view tree here. onPostExecute attaches it to the text container.
        buildContentLayout();

        return 10000;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    /**
     * Runs on the UI thread before doInBackground. It finds the three containers that
     * onPostExecute depends on and fades in the loading view.
     */
    @Override
    protected void onPreExecute() {
        bottomContainer = rootLayout.findViewById(R.id.bottom_container);
        textContainer = rootLayout.findViewById(R.id.text_container);
        loadContainer = rootLayout.findViewById(R.id.load_container);

        Animation fade_in = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        loadContainer.setAnimation(fade_in);
        loadContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(Integer result) {
        // When no content was built, nothing here runs and the loading container stays visible.
        if (contentLayout != null) {
            TextView progress_book_text = bottomContainer.findViewById(R.id.progress_book_text);
            TextView progress_all_text = bottomContainer.findViewById(R.id.progress_all_text);

            TextView progress_book_text_info = bottomContainer.findViewById(R.id.progress_book_text_info);
            TextView progress_all_text_info = bottomContainer.findViewById(R.id.progress_all_text_info);

            TextView all_text = bottomContainer.findViewById(R.id.all_text);
            TextView book_text = bottomContainer.findViewById(R.id.book_text);

            bottomContainer.findViewById(R.id.progress_divider).setBackgroundColor(main.textColor);

            // The progress labels get the loaded typefaces only when the regular face exists.
            // Otherwise they keep their layout defaults.
            if (textTypeface != null) {
                progress_book_text.setTypeface(boldTypeface);
                progress_book_text_info.setTypeface(textTypeface);

                progress_all_text.setTypeface(boldTypeface);
                progress_all_text_info.setTypeface(textTypeface);

                all_text.setTypeface(textTypeface);
                book_text.setTypeface(textTypeface);
            }

            progress_book_text.setTextColor(main.textColor);
            progress_book_text_info.setTextColor(main.textColor);

            progress_all_text.setTextColor(main.textColor);
            progress_all_text_info.setTextColor(main.textColor);

            all_text.setTextColor(main.textColor);
            book_text.setTextColor(main.textColor);

            // Percentages print without decimals. For example, a book at 33.3% with 1 of 3
            // chapters read shows "33%" and "(1/3)".
            progress_book_text.setText(percentFormat.format(bookPercent) + "%");
            progress_book_text_info.setText("(" + bookReadCount + "/" + bookChapterCount + ")");

            progress_all_text.setText(percentFormat.format(allPercent) + "%");
            progress_all_text_info.setText("(" + readCount + "/" + totalCount + ")");

            LinearLayout ll_stat = bottomContainer.findViewById(R.id.ll_stat);
            LinearLayout read_container = rootLayout.findViewById(R.id.read_container);
            LinearLayout ll_checkbox = bottomContainer.findViewById(R.id.ll_checkbox);
            ImageView img_checkbox = bottomContainer.findViewById(R.id.img_checkbox);
            TextView checkbox_text = bottomContainer.findViewById(R.id.text_checkbox);

            checkbox_text.setTypeface(textTypeface);
            checkbox_text.setTextColor(main.textColor);

            if (!main.isLightBackground) {
                img_checkbox.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.btn_checkbox_chapter_xml));
            }else {
                img_checkbox.setImageDrawable(main.activeContext.getResources().getDrawable(R.drawable.btn_checkbox_chapter_xml_white));
            }

            // The checkbox is only set as selected here, never cleared.
            if (chapterRead) {
                ll_checkbox.setSelected(true);
            }

            // The listener receives the checkbox, the four progress labels and read_container.
            ll_checkbox.setOnClickListener(
                    new ProgressHeaderClickListener(this, ll_checkbox,
                            progress_book_text, progress_book_text_info,
                            progress_all_text, progress_all_text_info, read_container));

            ll_stat.setOnClickListener(new StatisticsClickListener(this));

            Animation fade_out = AnimationUtils.loadAnimation(context, R.anim.fade_out);
            loadContainer.setAnimation(fade_out);
            // The loading view starts fading out and is hidden 500 ms later by
            // HideProgressRunnable.
            loadContainer.postDelayed(new HideProgressRunnable(this), 500);

            textContainer.addView(contentLayout);
            bottomContainer.setVisibility(View.VISIBLE);

            LinearLayout sv_layout = rootLayout.findViewById(R.id.sv_layout);
            // Rebuild the background if its bitmap has been recycled
            if (main.backgroundDrawable != null) {
                if (main.backgroundDrawable.getBitmap() != null) {
                    if (main.backgroundDrawable.getBitmap().isRecycled()) {
                        createBackgroundDrawable();
                    }
                }
            }
            // If main.backgroundDrawable is null, the layout gets no background.
            sv_layout.setBackground(main.backgroundDrawable);

            // Scrolling is posted with a 25 ms delay, so it runs after this method returns and the
            // new views are attached.
            new Handler().postDelayed(new ScrollToSelectionRunnable(this), 25);
        }
    }
}
