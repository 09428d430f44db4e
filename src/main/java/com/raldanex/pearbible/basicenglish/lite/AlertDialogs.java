/*
 * Builds and shows the app's dialogs with AlertDialog.Builder or a plain Dialog. Each method
 * inflates a layout, fills it from the static state in main (settings, database, userStore, the
 * current book and the promotional records), and hands widget references to listener classes that
 * do the work when buttons are pressed. The cross-promo, rate-us, developer-alert, statistics and
 * update dialogs call show only while main.isResumed is true, but they still record their
 * bookkeeping in main.settings when it is false. The cross-promo dialog and the developer alert
 * pick their title and text from the default locale's language and fall back to the default
 * fields. fillReadRateStats computes the reading-rate figures into a view, and showStatistics
 * calls it to fill in the first values.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers that build and show the app's dialogs. They read and write the shared state held
 * in main (settings, database, userStore, activeContext).
 */
public class AlertDialogs {

    /**
     * Working copy of the bold flag for the font dialog. showFontDialog reloads it from
     * main.settings each time it opens, so every opening starts from the saved value.
     */
    static boolean fontBold;
    /**
     * Working copy of the font face name for the font dialog. showFontDialog reloads it from
     * main.settings each time it opens.
     */
    static String fontFace;

    /**
     * Shows main.crossPromoRecord in a dialog with a title, HTML description, icon, three
     * screenshots and a checkbox. The checkbox goes to both button listeners. The date and record
     * id are stored in main.settings before anything is built, so they are recorded even when the
     * dialog is not shown.
     */
    public static void showCrossPromoAlert() {
        // Set date of showing
        main.settings.lastShowCrossDate = System.currentTimeMillis();
        // The id is saved with the date, so code that compares lastShowedCrossId against a record
        // can tell that this record has been shown.
        main.settings.lastShowedCrossId = main.crossPromoRecord.id;

        // Only the upper-cased language code is compared, so the region is ignored: for example,
        // pt_BR and pt_PT both become "PT".
        String lang = java.util.Locale.getDefault().getLanguage();
        lang = lang.toUpperCase();
        String crossTitle = null;
        String crossText = null;

        // default entry
        crossTitle = main.crossPromoRecord.app;
        crossText = main.crossPromoRecord.description;

        // Only PT, ES, FR and RU have localized fields. Any other language keeps the default app
        // name and description set just above.
        if (lang.equals("PT")) {
            crossTitle = main.crossPromoRecord.appPt;
            crossText = main.crossPromoRecord.descriptionPt;

        } else {
            if (lang.equals("ES")) {
                crossTitle = main.crossPromoRecord.appEs;
                crossText = main.crossPromoRecord.descriptionEs;
            } else {
                if (lang.equals("FR")) {
                    crossTitle = main.crossPromoRecord.appFr;
                    crossText = main.crossPromoRecord.descriptionFr;
                } else {
                    if (lang.equals("RU")) {
                        crossTitle = main.crossPromoRecord.appRu;
                        crossText = main.crossPromoRecord.descriptionRu;
                    }
                }
            }
        }

        // A localized field that is null or empty falls back to the default one, so the title and
        // text are never left empty because a translation is missing.
        if ((crossTitle == null) || (crossTitle.equals(""))) crossTitle = main.crossPromoRecord.app;
        if ((crossText == null) || (crossText.equals(""))) crossText = main.crossPromoRecord.description;

        AlertDialog.Builder builder = new AlertDialog.Builder(main.activeContext);
        LayoutInflater inflater = LayoutInflater.from(main.activeContext);
        View layout = inflater.inflate(R.layout.alerts_cross, null);
        builder.setView(layout);
        builder.setCancelable(true);
        builder.setTitle(crossTitle);
        builder.setInverseBackgroundForced(true);

        TextView appField = layout
                .findViewById(R.id.app);

        TextView descField = layout
                .findViewById(R.id.description);

        ImageView iconImage = layout
                .findViewById(R.id.icon);

        ImageView screen1Image = layout
                .findViewById(R.id.screen1);

        ImageView screen2Image = layout
                .findViewById(R.id.screen2);

        ImageView screen3Image = layout
                .findViewById(R.id.screen3);

        CheckBox checkBox = layout.findViewById(R.id.checkBox);

        appField.setText(crossTitle);

        Spanned htmlAsSpanned;
        // On API level N and later, the flagged overload with FROM_HTML_MODE_LEGACY is used. Older
        // levels only have the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            htmlAsSpanned = Html.fromHtml(crossText, Html.FROM_HTML_MODE_LEGACY);
        }
        else
        {
            htmlAsSpanned = Html.fromHtml(crossText);
        }

        descField.setText(htmlAsSpanned);

        // Both buttons get the same CheckBox, so either choice can read its state when the dialog
        // closes.
        builder.setPositiveButton(R.string.app_item_ok, new ConfirmUrlClickListener(checkBox)).setNegativeButton(
                R.string.app_item_later, new DontAskAgainListener(checkBox));
        AlertDialog alert = builder.create();

        // Picasso loads each URL asynchronously into its ImageView. The dialog can appear first,
        // and each image fills in when it arrives.
        Picasso.get().load(main.crossPromoRecord.icon).into(iconImage);
        Picasso.get().load(main.crossPromoRecord.screen1).into(screen1Image);
        Picasso.get().load(main.crossPromoRecord.screen2).into(screen2Image);
        Picasso.get().load(main.crossPromoRecord.screen3).into(screen3Image);

        // When the activity is not resumed, the dialog is built but never shown. The date and id
        // stored above stay updated anyway.
        if (main.isResumed) alert.show();
    }


    /**
     * Asks whether to download the book at index recnum of main.visibleBibleRecords. OK hands that
     * index to BookDownloadListener.
     */
    public static void showDownloadDialog(int recnum) {
        // A recnum of -1 means there is no record, so no dialog is built. Any other value must be
        // a valid index into main.visibleBibleRecords.
        if (recnum == -1) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(main.activeContext);
        LayoutInflater inflater = LayoutInflater.from(main.activeContext);
        View layout = inflater.inflate(R.layout.alerts_download, null);
        builder.setView(layout);
        builder.setCancelable(true);
        builder.setTitle(main.activeContext.getResources().getString(R.string.app_item_download_title));
        builder.setInverseBackgroundForced(true);
        TextView text = layout
                .findViewById(R.id.downloadBookText);
        // The message is built as HTML so that the title and subtitle show in bold after the
        // localized prompt, followed by a question mark.
        text.setText(Html.fromHtml(main.activeContext.getResources().getString(R.string.app_message_download_0) + " <b>" + main.visibleBibleRecords[recnum].title + ", " + main.visibleBibleRecords[recnum].subtitle + "</b> ?"));
        builder.setPositiveButton(R.string.app_item_ok, new BookDownloadListener(recnum)).setNegativeButton(
                R.string.app_item_cancel, new DownloadCancelClickListener());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Opens the font face and size editor. It has a tiled background preview with two sample
     * texts, a size seekbar, five size preset buttons, a face picker and a bold checkbox. The
     * preview starts from the saved settings. What gets saved is left to FontSizeOkListener,
     * ResetToLibertineListener and the other listeners set up here.
     */
    public static void showFontDialog(final Activity activity, Context context) {

        // Refreshes the static working copies, so a face or bold change from an earlier opening
        // that was not saved does not carry over.
        fontFace = main.settings.fontFace;
        fontBold = main.settings.fontBold;

        // The pixel count that FontUtils returns for 1 sp. It is used below to turn the verse
        // interval into a pixel height.
        int scale = FontUtils.spToPx(1);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(main.activeContext);
        View layout = inflater.inflate(R.layout.alerts_fontsize,
                null);

        builder.setView(layout);

        LinearLayout fontBlock = layout.findViewById(R.id.fontblock);
        fontBlock.setVisibility(View.VISIBLE);

        final SeekBar seekbar = layout
                .findViewById(R.id.seekbar);
        final TextView sizeLabel = layout
                .findViewById(R.id.text);

        final LinearLayout fontFaceClicker = layout.findViewById(R.id.fontFaceClicker);
        final TextView fontFaceText = layout.findViewById(R.id.fontface);
        final CheckBox fontBoldCheckbox = layout.findViewById(R.id.fontbold);
        final TextView firstPreview = layout.findViewById(R.id.sampleText);
        final TextView secondPreview = layout.findViewById(R.id.sampleText2);
        final LinearLayout previewLayout = layout.findViewById(R.id.layout);
        final View interval = layout.findViewById(R.id.interval);

        final LinearLayout fontPanel = layout.findViewById(R.id.font_panel);
        fontPanel.setVisibility(View.VISIBLE);

        final LinearLayout fontSize0Btn = layout.findViewById(R.id.font_size_0);
        final LinearLayout fontSize1Btn = layout.findViewById(R.id.font_size_1);
        final LinearLayout fontSize2Btn = layout.findViewById(R.id.font_size_2);
        final LinearLayout fontSize3Btn = layout.findViewById(R.id.font_size_3);
        final LinearLayout fontSize4Btn = layout.findViewById(R.id.font_size_4);

        builder.setTitle(context.getResources().getString(R.string.app_prefs_font_face_and_size));

        String faceLabel = fontFace;
        // The label shows only the part before the first dot: for example, "Serif.ttf" is shown as
        // "Serif". A name without a dot is shown unchanged.
        if (fontFace.indexOf(".") != -1) {
            faceLabel = fontFace.substring(0, fontFace.indexOf("."));
        }
        fontFaceText.setText(faceLabel);

        fontBoldCheckbox.setChecked(fontBold);

        // The bold checkbox and the face picker get both preview TextViews, so their listeners can
        // restyle the samples.
        fontBoldCheckbox.setOnCheckedChangeListener(new FontCheckedChangeListener(firstPreview,secondPreview));

        fontFaceClicker.setOnClickListener(new AlertFontFaceClickListener(context, activity, fontFaceText, fontBoldCheckbox, firstPreview, secondPreview));

        // Each of the five buttons gets its own preset listener class. All of them share the
        // seekbar, the size label and both previews.
        fontSize0Btn.setOnClickListener(new SeekBarPreset19Listener(seekbar, sizeLabel, firstPreview,secondPreview));
        fontSize1Btn.setOnClickListener(new SeekBarPreset21Listener(seekbar, sizeLabel, firstPreview,secondPreview));
        fontSize2Btn.setOnClickListener(new SeekBarPreset23Listener(seekbar, sizeLabel, firstPreview,secondPreview));
        fontSize3Btn.setOnClickListener(new SeekBarPreset25Listener(seekbar, sizeLabel, firstPreview,secondPreview));
        fontSize4Btn.setOnClickListener(new SeekBarPreset27Listener(seekbar, sizeLabel, firstPreview,secondPreview));

        Resources resources = main.activeContext.getResources();
        // The background drawable is looked up by name: the saved background name plus "_x" in the
        // drawable folder of this package.
        final int resourceId = resources.getIdentifier("drawable/" + main.settings.background + "_x", null, main.activeContext.getPackageName());
        Bitmap bmp = BitmapFactory.decodeResource(main.activeContext.getResources(), resourceId);

        float contrast = main.settings.backgroundContrast;
        float brightness = main.settings.backgroundBrightness;
        float hue = main.settings.backgroundHue;
        int saturation = main.settings.backgroundSaturation;


        // Each adjustment runs only when its setting differs from the neutral value (brightness 0,
        // contrast 1.0, saturation 0, hue 0), so an unchanged background is not reprocessed.
        if ((brightness != 0f) || (contrast != 1.0f)) {
            bmp = FontUtils.scaleAndShift(bmp, contrast, brightness);
        }

        // FontUtils.saturate receives the setting offset by 100: for example, a stored saturation
        // of 0 would pass 100, and -30 passes 70.
        if (saturation != 0) bmp = FontUtils.saturate(bmp, saturation + 100);
        if (hue != 0f) bmp = FontUtils.hueRotate(bmp, hue);

        // REPEAT on both axes tiles the small bitmap across the whole preview instead of
        // stretching it.
        BitmapDrawable background = new BitmapDrawable(bmp);
        background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        previewLayout.setBackground(background);

        // The previews start from main.settings, which match the working copies just loaded, so
        // the sample shows exactly the saved style when the dialog opens.
        FontUtils.applyFont(firstPreview, main.settings.fontFace, main.settings.fontBold);
        FontUtils.applyFont(secondPreview, main.settings.fontFace, main.settings.fontBold);
        firstPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, main.settings.fontSize);
        secondPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, main.settings.fontSize);
        firstPreview.setLineSpacing(0f, main.settings.lineSpacing);
        secondPreview.setLineSpacing(0f, main.settings.lineSpacing);
        firstPreview.setTextColor(FontUtils.grey(true, main.settings.fontBrightness));
        secondPreview.setTextColor(FontUtils.grey(true, main.settings.fontBrightness));

        // The gap height is verseInterval × fontSize × scale, truncated to an int. For example,
        // 0.5 × 20 × 3 gives 30.
        interval.setMinimumHeight((int) (main.settings.verseInterval * main.settings.fontSize * scale));

        // Progress runs from 0 to 95 and is offset by one from the font size: for example, a
        // fontSize of 20 sets progress 19.
        seekbar.setMax(95);

        seekbar.setProgress(main.settings.fontSize - 1);

        fontPanel.setVisibility(View.VISIBLE);

        sizeLabel.setText(main.settings.fontSize + " sp");

        builder.setCancelable(true);
        builder.setInverseBackgroundForced(true);
        // Cancel uses a no-op listener. Pressing outside the dialog or Back goes to
        // DialogCancelListener instead, because that path does not go through the negative button.
        builder.setPositiveButton(R.string.app_item_ok, new FontSizeOkListener(seekbar)).setNegativeButton(
                R.string.app_item_cancel, new NoOpDialogListener())
                .setNeutralButton(R.string.app_item_default, new ResetToLibertineListener())
                .setOnCancelListener(new DialogCancelListener());


        // The change listener is attached only after setProgress, so setting the first value does
        // not fire it.
        seekbar.setOnSeekBarChangeListener(new FontSizeSeekListener(sizeLabel,firstPreview, secondPreview));
        builder.create();
        builder.show();
    }

    /**
     * Shows the breadcrumb menu in a title-less Dialog. The dialog is stored in main.activeDialog,
     * and the breadcrumb list is stored in main.breadcrumbs for the shared item click listener.
     */
    public static void showHomeMenu(Context ctx) {

        // The breadcrumbs depend on the current record uid and the view mode, and they start from
        // the localized "home" label.
        main.breadcrumbs = main.database.getBreadcrumbs(ctx.getResources().getString(R.string.app_item_home), main.settings.recUid, main.viewMode);

        // Replaces whatever main.activeDialog held, so other code that reaches the dialog through
        // main sees this menu.
        main.activeDialog = new Dialog(ctx);
        main.activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        main.activeDialog.setContentView(R.layout.menu_list);
        ListView listView = main.activeDialog.findViewById(R.id.menuView);

        MenuSpinnerAdapter adapter = new MenuSpinnerAdapter(ctx, main.breadcrumbs);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(ItemClickListeners.homeMenuItemClickListener);

        // With a current record (recUid > 0), the list scrolls to that title's orderId plus two
        // rows. For example, orderId 5 selects row 7.
        if (main.settings.recUid > 0) {
            listView.setSelection((int) main.database.getTitle(main.settings.recUid).orderId + 2);
        }

        main.activeDialog.show();
    }

    /**
     * Shows a book's description in a scrollable text styled like the reader, with the saved font,
     * size and line spacing. There is only an OK button.
     */
    public static void showDescriptionDialog(Context ctx, long recId) {
        int color = ctx.getResources().getColor(R.color.transparent);

        String description = "";
        BibleDatabase.BookInfo info = main.database.getBookInfo(recId);
        // When the book has no description, the method returns before inflating anything, so no
        // dialog appears.
        if (info.description == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View layout = inflater.inflate(R.layout.alerts_description,
                null);
        builder.setView(layout);
        builder.setCancelable(true);
        builder.setTitle(ctx.getResources().getString(R.string.app_item_description));
        builder.setInverseBackgroundForced(true);

        TextView text = layout
                .findViewById(R.id.text);

        text.setBackground(main.backgroundDrawable);
        // The single-argument setTextSize takes scaled pixels, so this matches the sp value used
        // elsewhere.
        text.setTextSize(main.settings.fontSize);
        FontUtils.applyFont(text, main.settings.fontFace, main.settings.fontBold);
        if (color != color)
            text.setBackground(FontUtils.createButtonDrawable(5, 2, color, color, true, false));

        // The text colors are derived from the transparent color resource through
        // FontUtils.contrastColorStateList.
        text.setTextColor(FontUtils.contrastColorStateList(color, true));
        text.setLineSpacing(0f, main.settings.lineSpacing);

        description = info.description;

        text.setText(description);

        builder.setPositiveButton(main.activeContext.
                getResources().getString(R.string.app_item_ok), new NoOpDialogClickListener());

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Shows a two-by-four palette of verse highlight colors plus a clear button, all for one
     * verse. Tapping a swatch goes to PaletteColorClickListener. A long tap goes to
     * PaletteColorLongClickListener, which also gets that swatch's ImageView.
     */
    public static void showPaletteDialog(Context context,final long bibleId, final long chapterId, final int verseIndex, final String verseText) {

        AlertDialog alert;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(main.activeContext);
        View layout = inflater.inflate(R.layout.alerts_palette_mod,
                null);
        int color = main.activeContext.getResources().getColor(R.color.transparent);

        builder.setView(layout);
        builder.setCancelable(true);
        builder.setTitle(main.activeContext.getResources().getString(
                R.string.app_item_palette));
        builder.setInverseBackgroundForced(true);

        // The dialog is created before the listeners are wired, so the same AlertDialog instance
        // can be handed to every click listener.
        alert = builder.create();

        LinearLayout noColorBtnLl = layout.findViewById(R.id.noColorBtn);
        // The clear button passes the transparent color for the same Bible, chapter and verse.
        noColorBtnLl.setOnClickListener(new HighlightClearListener(chapterId, verseIndex, color, bibleId, alert));


        // Two rows of four swatches. Their views are found by name, not by fixed R.id constants.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 4; j++) {
                // Flat index into verseColors: row i, column j gives i*4+j. For example, i=1 and
                // j=2 gives 6, and the views are c12 and l12.
                final int ij = i * 4 + j;
                String suffix = Integer.toString(i) + Integer.toString(j);
                String imageName = "c" + suffix;
                String layoutName = "l" + suffix;
                // getIdentifier turns names such as "c03" into view ids at run time. The layout
                // must define c00 to c13 and l00 to l13, or findViewById returns null.
                int imageId = main.activeContext.getResources().getIdentifier(imageName, "id", context.getPackageName());
                int layoutId = main.activeContext.getResources().getIdentifier(layoutName, "id", context.getPackageName());

                ImageView imageView = layout
                        .findViewById(imageId);

                LinearLayout layoutView = layout
                        .findViewById(layoutId);
                // Each swatch is painted with the color currently stored in
                // main.settings.verseColors at its index.
                imageView.setBackgroundColor(main.settings.verseColors[ij]);

                layoutView.setOnClickListener(new PaletteColorClickListener(chapterId, verseIndex, ij, bibleId, verseText, alert));

                // The long-click listener gets the swatch's own ImageView, so that swatch can be
                // updated without rebuilding the grid.
                layoutView.setOnLongClickListener(new PaletteColorLongClickListener(context, ij, imageView));
            }
        }

        alert.show();
    }

    /**
     * Edit, save or delete a note for a Bible, chapter and verse. A verseId of -1 means the note
     * is not tied to a verse.
     */
    public static void showEditNoteDialog(Context ctx, final long bibleId, final long chapterId, final long verseId, String verseText) {
        AlertDialog alert;
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        LayoutInflater inflater = LayoutInflater.from(main.activeContext);
        View layout = inflater.inflate(R.layout.alerts_edit_note,
                null);
        builder.setView(layout);
        builder.setCancelable(true);
        builder.setTitle(main.activeContext.getResources().getString(
                R.string.app_item_note));
        builder.setInverseBackgroundForced(true);
        final EditText edit = layout.findViewById(R.id.noteText);
        final CheckBox flag = layout.findViewById(R.id.noteCbxFlag);

        // The flag checkbox is shown only for a note that is not tied to a verse (verseId -1).
        // Otherwise it is hidden.
        if (verseId != -1) {
            flag.setVisibility(View.GONE);
        }

        // Three separate userStore lookups for the same key give the text, whether no note exists,
        // and the flag state.
        String noteText = main.userStore.getNote(bibleId, chapterId, verseId);

        boolean noNote = main.userStore.isNoteMissing(bibleId, chapterId, verseId);

        boolean isFlagged = main.userStore.isNoteFlagged(bibleId, chapterId, verseId);

        flag.setChecked(isFlagged);

        // Selecting all text is posted to the view's queue, so it runs after the EditText has been
        // laid out with its new text.
        if (noteText != null) {
            edit.setText(noteText);
            edit.post(new SelectAllRunnable(edit));
        }

        // Save gets noNote, so its listener can tell whether the note is new or already stored. It
        // also gets the live EditText and CheckBox, so it reads their values at click time.
        builder.setPositiveButton(ctx.getResources().getString(R.string.app_item_save), new SaveNoteClickListener(noNote, bibleId, chapterId, verseId, edit, verseText, flag));

        // A Delete button appears only when a note text was found. A new note has only Save.
        if (noteText != null)
            builder.setNegativeButton(ctx.getResources().getString(R.string.app_item_delete), new NoteDeleteListener(bibleId, chapterId, verseId));

        alert = builder.create();
        // Let the soft keyboard show up for the note text
        try {
            // The window exists only after create. Clearing these flags and asking for a visible
            // input state lets the soft keyboard open for the EditText. Any exception is ignored,
            // so the dialog is still shown.
            alert.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            alert.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } catch (Exception e) {
        }
        // Focus is requested after show, once the EditText is attached to the dialog's window. Any
        // failure is ignored.
        alert.show();
        try {
            edit.requestFocus();
        } catch (Exception e) {
        }
    }

    /**
     * Fills the reading-rate view. The target rate is chapterCount / targetDays. The actual rate is
     * readChapterCount divided by the whole days since startDate.
     */
    static void fillReadRateStats(View layout, int targetDays, int chapterCount, long startDate, long readChapterCount) {
        // Rates are shown with exactly one fraction digit, in the default locale's format: for
        // example, 9 is shown as 9.0.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumFractionDigits(1);
        nf.setMaximumFractionDigits(1);

        // Date pattern: four-digit year, abbreviated month name and day of month, all from the
        // same argument (index 1).
        String pattern = "%1$tY %1$tb %1$td";
        // Target rate per day. For example, 3650 chapters over 365 days gives 10.0.
        float targetRate = 1.0f * chapterCount / targetDays;
        long elapsedMs = System.currentTimeMillis() - startDate;
        // Elapsed time in days as a fraction: for example, 36 hours gives 1.5.
        Float elapsedDays = elapsedMs / 86400000f;

        // Rounded to the nearest whole day. Anything under half a day rounds to 0 and is raised to
        // 1, so the rate below never divides by zero: for example, 10 hours gives 0.42, then 0,
        // then 1.
        long roundedDays = Math.round(elapsedDays);
        if (roundedDays == 0) roundedDays = 1;

        // Actual rate. For example, readChapterCount 90 over 10 days gives 9.0.
        Float actualRate = 1.0f * readChapterCount / roundedDays;

        long readPercent = 0;
        long expectedDaysToFinishReading = -1;

        // With no chapters read, the rate is 0, readPercent stays 0 and the expected days stay -1,
        // so the very slow band is chosen below.
        if (actualRate != 0) {
            // Total days is chapterCount / actualRate, rounded, minus the whole days already
            // spent. For example, 1189 chapters at 9.0 per day gives 132 days, and after 10 days
            // 122 remain.
            long totalDays = Math.round(chapterCount / actualRate);
            expectedDaysToFinishReading = totalDays - Math.round(elapsedDays);
            // Percent of the target pace. For example, an actual rate of 9.0 against a target of
            // 10.0 gives 90.
            Float readPercentF = 100.0f * actualRate / targetRate;
            readPercent = Math.round(readPercentF);
        }

        String percentText = Long.toString(readPercent);

        TextView readrate_percentage = layout.findViewById(R.id.readrate_percentage);
        readrate_percentage.setText(percentText + " %");

        TextView readrate_percentage_text = layout.findViewById(R.id.readrate_percentage_text);
        LinearLayout circle = layout.findViewById(R.id.circle);
        // Bands on the whole percent: 90–110 is normal (green), 71–89 is slow (orange), 70 or less
        // is very slow (red), 111–129 is very good (green) and 130 or more is great (green). Since
        // readPercent is a long, every value falls in exactly one band.
        if (readPercent >= 90 && readPercent <= 110) {
            //Norma
            readrate_percentage_text.setText(main.activeContext.getResources().getString(R.string.app_readrate_normal));
            circle.setBackground(main.activeContext.getResources().getDrawable(R.drawable.round_circle_green));
        } else if (readPercent > 70 && readPercent < 90) {
            //Медленно
            readrate_percentage_text.setText(main.activeContext.getResources().getString(R.string.app_readrate_slow));
            circle.setBackground(main.activeContext.getResources().getDrawable(R.drawable.round_circle_orange));
        } else if (readPercent <= 70) {
            //Очень медленно
            readrate_percentage_text.setText(main.activeContext.getResources().getString(R.string.app_readrate_very_slow));
            circle.setBackground(main.activeContext.getResources().getDrawable(R.drawable.round_circle_red));
        } else if (readPercent > 110 && readPercent < 130) {
            //Очень хорошо
            readrate_percentage_text.setText(main.activeContext.getResources().getString(R.string.app_readrate_very_good));
            circle.setBackground(main.activeContext.getResources().getDrawable(R.drawable.round_circle_green));
        } else if (readPercent >= 130) {
            //Великолепно
            readrate_percentage_text.setText(main.activeContext.getResources().getString(R.string.app_readrate_great));
            circle.setBackground(main.activeContext.getResources().getDrawable(R.drawable.round_circle_green));
        }

        TextView readrate_day = layout.findViewById(R.id.readrate_day);
        // The actual rate is shown even when it is 0, and is then formatted as 0.0.
        readrate_day.setText(nf.format(actualRate));

        TextView estimated_days = layout.findViewById(R.id.estimated_days);
        TextView estimated_days_days = layout.findViewById(R.id.estimated_days_days);

        // With nothing read yet, the day count shows the unavailable text, and the unit label next
        // to it is blanked.
        if (readChapterCount > 0) {
            estimated_days.setText(Long.toString(expectedDaysToFinishReading));
        } else {
            estimated_days.setText(main.activeContext.getResources().getString(R.string.app_unavailable));
            estimated_days_days.setText("");
        }

        TextView estimated_date = layout.findViewById(R.id.estimated_date);

        // The finish date is startDate plus the total days needed. It is only displayed when
        // readChapterCount > 0.
        long finishTime = (Math.round(chapterCount / actualRate) * 86400000L) + startDate;

        Date finishDate = new Date(finishTime);


        // The formatted date is used only when chapters have been read. Otherwise the unavailable
        // text is shown.
        estimated_date.setText(
                (readChapterCount > 0) ? String.format(pattern, finishDate) :
                        main.activeContext.getResources().getString(R.string.app_unavailable));

        TextView stat_targetdays = layout.findViewById(R.id.stat_targetdays);

        // Shows the target as a count followed by the localized word for days.
        stat_targetdays.setText(targetDays + " " + main.activeContext.getResources().getString(R.string.app_days));

        TextView target_day = layout.findViewById(R.id.target_day);
        // The target rate uses the same one-digit format: for example, 3650 over 365 gives 10.0.
        target_day.setText(nf.format(targetRate));
    }


    /**
     * Decides whether to show the rate-us dialog and returns true when it was prepared. useAlways
     * skips the launch counter check and leaves the counters untouched. The returned true does not
     * depend on main.isResumed, which only decides whether show is called.
     */
    public static boolean showPromoDialog(Context ctx, boolean useAlways) {
        Resources res;
        boolean isShown = false;

        String promoText = "";

        // After a successful rate click, no dialog is offered unless useAlways is set. This branch
        // only waits for the launch counter to pass 70.
        if ((main.settings.rateusSuccessfulClick) && (!useAlways)) {
            // Past 70 launches the state resets (counter 0, delta 0, flag cleared). Since the
            // counter is then at least the delta of 0, a later call can offer the dialog again.
            if (main.settings.rateusLaunchCounter > 70) {
                main.settings.rateusLaunchCounter = 0;
                main.settings.rateusLaunchDelta = 0;
                main.settings.rateusSuccessfulClick = false;
            }
        } else {
            // The dialog is due once the launch counter reaches the stored delta, or whenever
            // useAlways is set.
            if ((main.settings.rateusLaunchCounter >= main.settings.rateusLaunchDelta) || useAlways) {
                main.settings.lastShowRateusDate = System.currentTimeMillis();

                int delta = 0;
                Random random;

                random = new Random();
                // nextInt(10) gives 0 to 9. With the offset of 14 below, the next wait is 14 to 23
                // launches.
                delta = random.nextInt(10);

                // Picks one of three promo texts with equal chance. All three cases of 0, 1 and 2
                // are covered, so promoText is never left empty.
                int rateMessage = random.nextInt(3);

                res = ctx.getResources();
                switch (rateMessage) {
                    case 0:
                        promoText = res.getString(R.string.app_html_promotext1);
                        break;
                    case 1:
                        promoText = res.getString(R.string.app_html_promotext2);
                        break;
                    case 2:
                        promoText = res.getString(R.string.app_html_promotext3);
                        break;
                }

                // Only automatic showings restart the countdown. For example, a random delta of 3
                // means the next automatic dialog comes after the counter reaches 17.
                if (!useAlways) {
                    main.settings.rateusLaunchCounter = 0;
                    main.settings.rateusLaunchDelta = delta + 14;
                }

                Spanned htmlAsSpanned;


                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                LayoutInflater inflater = LayoutInflater.from(ctx);
                View layout = inflater.inflate(R.layout.alerts_promo, null);
                builder.setView(layout);
                builder.setCancelable(true);
                builder.setTitle(ctx.getResources().getString(R.string.app_item_rateus));
                builder.setInverseBackgroundForced(true);

                // The text may hold links. The LinkMovementMethod set below makes them respond to
                // taps.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    htmlAsSpanned = Html.fromHtml(promoText, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    htmlAsSpanned = Html.fromHtml(promoText);
                }
                ((TextView) layout.findViewById(R.id.promo_text)).setText(htmlAsSpanned);
                ((TextView) layout.findViewById(R.id.promo_text)).setMovementMethod(LinkMovementMethod.getInstance());
                ((TextView) layout.findViewById(R.id.promo_text)).setLinksClickable(true);

                // The rate button gets the Context for its listener. Later goes to
                // RateLaterClickListener.
                builder.setPositiveButton(R.string.app_item_rateus,
                        new PromoRateListener(ctx)).setNegativeButton(
                        R.string.app_item_later, new RateLaterClickListener());
                AlertDialog alert = builder.create();

                LinearLayout clickableLayout = layout.findViewById(R.id.ll_clickable);
                // The clickable area in the layout gets the created dialog as well as the Context,
                // so its listener can act on this dialog.
                clickableLayout.setOnClickListener(new RateAppClickListener(ctx, alert));

                // isShown is set to true on the next step even when the dialog is not shown
                // because the activity is not resumed.
                if (main.isResumed) alert.show();
                isShown = true;
            }
        }
        return isShown;
    }

    /**
     * Shows main.alertRecord once per record id, while the current time lies strictly inside its
     * start and end window. It returns true only when the dialog was built.
     */
    public static boolean showDeveloperAlert() {
        boolean isShown = false;
        // A record qualifies only when it is present, has a non-zero id, a non-empty default title
        // and text, and startTime < now < endTime.
        if ((main.alertRecord != null) && (main.alertRecord.id != 0) && (main.alertRecord.text != null) && (!main.alertRecord.text.equals("")) && (main.alertRecord.title != null) && (!main.alertRecord.title.equals("")) && (main.alertRecord.startTime < System.currentTimeMillis()) && (System.currentTimeMillis() < main.alertRecord.endTime)) {
            // The id is stored before the dialog is built, so the same record is never offered
            // twice, even when the activity is not resumed and the dialog is not shown.
            if (main.settings.lastShowedAlertId != main.alertRecord.id) {
                // Set date of showing
                main.settings.lastShowedAlertId = main.alertRecord.id;
                main.settings.lastShowDeveloperDate = System.currentTimeMillis();

                // The language choice works as in showCrossPromoAlert: the upper-cased language
                // code picks the PT, ES, FR or RU fields, and any other language keeps the
                // defaults.
                String lang = java.util.Locale.getDefault().getLanguage();
                lang = lang.toUpperCase();
                String promoTitle = null;
                String promoText = null;

                // default entry
                promoTitle = main.alertRecord.title;
                promoText = main.alertRecord.text;

                if (lang.equals("PT")) {
                    promoTitle = main.alertRecord.titlePt;
                    promoText = main.alertRecord.textPt;

                } else {
                    if (lang.equals("ES")) {
                        promoTitle = main.alertRecord.titleEs;
                        promoText = main.alertRecord.textEs;
                    } else {
                        if (lang.equals("FR")) {
                            promoTitle = main.alertRecord.titleFr;
                            promoText = main.alertRecord.textFr;
                        } else {
                            if (lang.equals("RU")) {
                                promoTitle = main.alertRecord.titleRu;
                                promoText = main.alertRecord.textRu;
                            }
                        }
                    }
                }

                // A missing or empty translation falls back to the default title or text, which
                // the outer check proved non-empty.
                if ((promoTitle == null) || (promoTitle.equals(""))) promoTitle = main.alertRecord.title;
                if ((promoText == null) || (promoText.equals(""))) promoText = main.alertRecord.text;

                AlertDialog.Builder builder = new AlertDialog.Builder(main.activeContext);
                LayoutInflater inflater = LayoutInflater.from(main.activeContext);
                View layout = inflater.inflate(R.layout.alerts_developer_alert, null);
                builder.setView(layout);
                builder.setCancelable(true);
                builder.setTitle(promoTitle);
                builder.setInverseBackgroundForced(true);

                TextView promoTextView = layout
                        .findViewById(R.id.text);
                TextView promoTextLink = layout
                        .findViewById(R.id.link);
                ImageView promoImageView = layout
                        .findViewById(R.id.image);

                Spanned htmlAsSpanned;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    htmlAsSpanned = Html.fromHtml(promoText, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    htmlAsSpanned = Html.fromHtml(promoText);
                }

                promoTextView.setText(htmlAsSpanned);

                // The link row is filled and linkified only when a link is present. Otherwise it
                // stays as the layout defines it.
                if ((main.alertRecord.link != null) && (!main.alertRecord.link.equals(""))) {
                    promoTextLink.setText(main.alertRecord.link);
                    Linkify.addLinks(promoTextLink, Linkify.WEB_URLS);
                }

                // The image view is made visible, and loaded with Picasso, only when an image URL
                // is present.
                if ((main.alertRecord.imageUrl != null) && (!main.alertRecord.imageUrl.equals(""))) {
                    promoImageView.setVisibility(View.VISIBLE);
                    Picasso.get().load(main.alertRecord.imageUrl).into(promoImageView);
                }

                builder.setPositiveButton(R.string.app_item_ok, new PromoOkClickListener());
                AlertDialog alert = builder.create();

                // As with the other promotional dialogs, isShown becomes true even when the
                // activity is not resumed and show is skipped.
                if (main.isResumed) alert.show();

                isShown = true;

            }
        }
        return isShown;
    }

    /**
     * Lists the current book's bookmarks and returns true. It returns false, without building a
     * dialog, when the book has no quick bookmark (getQuickBookmark returns -1).
     */
    public static boolean showBookmarkList(Context ctx) {
        boolean isShown = false;

        long quickBookmarkPosition = main.userStore.getQuickBookmark(main.currentBook.id);
        if (quickBookmarkPosition == -1) return isShown;

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View layout = inflater.inflate(R.layout.alerts_bookmarklist, null);
        builder.setView(layout);
        builder.setCancelable(true);
        builder.setTitle(ctx.getResources().getString(R.string.app_quick_bookmark));
        builder.setInverseBackgroundForced(true);

        ListView listView = layout.findViewById(R.id.bookmarkList);

        // The adapter wraps the bookmark result for main.currentBook, so the list shows only that
        // book's bookmarks.
        BookmarkCursorAdapter adapter = new BookmarkCursorAdapter(main.userStore.getBookmarks(main.currentBook.id));

        listView.setAdapter(adapter);

        adapter.notifyDataSetChanged();


        AlertDialog alert = builder.create();

        // The item click listener is attached after create, so it can be given the dialog
        // instance.
        listView.setOnItemClickListener(new BookmarkItemClickListener(alert));

        alert.show();

        isShown = true;
        return isShown;
    }

    /**
     * Shows the reading statistics for the current book. It also has a seekbar for the target
     * number of days, and Save hands the seekbar to StatSaveListener.
     */
    public static void showStatistics() {
        int chapterCount = main.database.countChapters();
        long startDate = main.userStore.getStartDate(main.currentBook.id);
        long readChapterCount = main.userStore.getReadChapterCount(main.currentBook.id);
        AlertDialog.Builder builder = new AlertDialog.Builder(main.activeContext);
        LayoutInflater inflater = LayoutInflater.from(main.activeContext);
        View layout = inflater.inflate(R.layout.alerts_stat, null);
        builder.setView(layout);
        builder.setCancelable(true);
        builder.setTitle(main.activeContext.getResources().getString(
                R.string.app_statistics));
        builder.setInverseBackgroundForced(true);

        final SeekBar seekBar = layout.findViewById(R.id.stat_seekbar);

        // Progress is the target days minus one: for example, 365 days sets progress 364. The
        // seekbar's maximum comes from the layout.
        seekBar.setProgress(main.settings.targetDays - 1);

        // The listener gets the layout and the same chapter counts and start date, so it has what
        // fillReadRateStats needs for a new target.
        seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(layout, chapterCount, startDate, readChapterCount));

        // Fills the view once with the saved target, before the dialog appears.
        fillReadRateStats(layout, main.settings.targetDays, chapterCount, startDate, readChapterCount);

        builder.setPositiveButton(R.string.app_item_save, new StatSaveListener(seekBar)).setNegativeButton(
                R.string.app_item_cancel, new EmptyDialogListener());
        AlertDialog alert = builder.create();

        if (main.isResumed) {
            alert.show();
        }
    }

    /**
     * Shows the update notice with a checkbox that both buttons receive. The date is recorded in
     * main.settings even when the activity is not resumed and the dialog is not shown.
     */
    public static void showUpdateDialog() {
        // Set date of showing
        main.settings.lastShowUpdateDate = System.currentTimeMillis();

        AlertDialog.Builder builder = new AlertDialog.Builder(main.activeContext);
        LayoutInflater inflater = LayoutInflater.from(main.activeContext);
        View layout = inflater.inflate(R.layout.alerts_update, null);
        builder.setView(layout);
        builder.setCancelable(true);
        builder.setTitle(main.activeContext.getResources().getString(R.string.app_update_title));
        builder.setInverseBackgroundForced(true);

        CheckBox checkBox = layout.findViewById(R.id.checkBox);


        // OK and Later each get the checkbox, so either choice can read its state when pressed.
        builder.setPositiveButton(R.string.app_item_ok, new UpdateOkListener(checkBox)).setNegativeButton(
                R.string.app_item_later, new UpdateLaterListener(checkBox));
        AlertDialog alert = builder.create();

        if (main.isResumed) {
            alert.show();
        }

    }


}
