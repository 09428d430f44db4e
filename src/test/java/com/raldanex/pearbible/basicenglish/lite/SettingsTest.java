/*
 * Tests the settings that change how pages look: the font size from the drawer and from the
 * preferences list, the page texture and its colour adjustments, and the reset control. openPrefs
 * and closePrefs move between main and PrefsActivity by hand through the two ActivityControllers.
 * openPrefs pauses and stops main and builds the preferences from the intent main started;
 * closePrefs finishes them and restarts main. openPrefs must therefore come before closePrefs.
 * Results are read from the pager's page views, main's static dominant colour and background
 * drawable, and AppPrefs.
 */
package com.raldanex.pearbible.basicenglish.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Native graphics, so the texture's colour filters really change its pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * app holds main for the whole test. prefs is set by openPrefs and used by closePrefs and by
     * the reset clicks.
     */
    ActivityController<main> app;
    ActivityController<PrefsActivity> prefs;

    /** Opens the preferences from the drawer, as main hands them over. */
    ListView openPrefs() {
        UiFlow.drawer(app.get(), R.string.app_item_prefs);
        // main is paused and stopped before the preferences activity is built from the intent main
        // started, following the order of a real hand-over.
        app.pause().stop();
        prefs = Robolectric.buildActivity(PrefsActivity.class, shadowOf(app.get()).getNextStartedActivity()).setup();
        return prefs.get().findViewById(R.id.prefsList);
    }

    /** The preferences' back control, then main comes back to the front. */
    void closePrefs() {
        // The back control must finish PrefsActivity. Bringing main back through restart, start
        // and resume is what lets the changed settings show in the asserts that follow.
        prefs.get().findViewById(R.id.ab_ll_home).performClick();
        assertTrue(prefs.get().isFinishing());
        prefs.pause().stop().destroy();
        app.restart().start().resume();
        TestApp.await(() -> true);
    }

    static AlertDialog rowDialog(ListView rows, int row) {
        UiFlow.click(rows, row);
        return (AlertDialog) UiFlow.latestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        TestApp.await(() -> true);
    }

    static String summary(ListView rows, int row) {
        // Read from the adapter's PrefItem, so the summary is checked without laying out a row
        // view.
        return ((PrefsActivity.PrefItem) rows.getAdapter().getItem(row)).summary;
    }

    /** The first verse's text on the page of this chapter. */
    static TextView verse(long chapterId) {
        View page = main.pagerAdapter.getItemView((int) chapterId);
        TestApp.await(() -> page.findViewById(50000) != null);
        // The first verse's container has id 50000. Its first child is a LinearLayout whose child
        // at index 2 is the verse text, so this depends on the page layout.
        return (TextView) ((LinearLayout) ((LinearLayout) page.findViewById(50000)).getChildAt(0)).getChildAt(2);
    }

    static android.graphics.drawable.Drawable pageBackground(long chapterId) {
        return main.pagerAdapter.getItemView((int) chapterId).findViewById(R.id.sv_layout).getBackground();
    }

    static void assertRgb(int r, int g, int b, int color) {
        // Each channel may be off by 1, leaving room for rounding in the colour filters.
        assertEquals(r, Color.red(color), 1);
        assertEquals(g, Color.green(color), 1);
        assertEquals(b, Color.blue(color), 1);
    }

    @Test
    public void fontSizeAndTextureReachThePagerAndSurviveRestart() {
        app = UiFlow.start();
        UiFlow.openGenesis1(app.get());
        // getTextSize is in pixels. The checks against the dialog's "30 sp" label below show that
        // one sp is one pixel in this display.
        assertEquals(24f, verse(1001).getTextSize(), 0);

        UiFlow.drawer(app.get(), R.string.app_item_font_size);
        AlertDialog font = (AlertDialog) UiFlow.latestDialog();
        ((SeekBar) font.findViewById(R.id.seekbar)).setProgress(29);
        assertEquals("30 sp", ((TextView) font.findViewById(R.id.text)).getText().toString());
        assertEquals(30f, ((TextView) font.findViewById(R.id.sampleText)).getTextSize(), 0);
        press(font, AlertDialog.BUTTON_POSITIVE);
        assertEquals(30f, verse(1001).getTextSize(), 0);

        int paper = main.dominantColor;
        ListView rows = openPrefs();
        // Row 8 opens the texture list of 12 entries; entry 9 is Wool 1.
        UiFlow.click(rows, 8);
        Dialog textures = UiFlow.latestDialog();
        ListView list = textures.findViewById(R.id.menuView);
        assertEquals(12, list.getAdapter().getCount());
        // Wool 1 is a premium texture: the first pick offers the rewarded ad.
        UiFlow.click(list, 9);
        press((AlertDialog) UiFlow.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppPrefs.rewardedBackground);
        // After the reward, the second tap on the same entry applies it, closes the list and
        // updates the row's summary.
        UiFlow.click(list, 9);
        assertFalse(textures.isShowing());
        assertEquals("Wool 1", summary(rows, 8));
        closePrefs();
        int wool = main.dominantColor;
        assertNotEquals(paper, wool);
        assertEquals(30f, verse(1001).getTextSize(), 0);
        // The page background must be the very drawable main holds, not a copy.
        assertSame(main.backgroundDrawable, pageBackground(1001));

        app.pause().stop().destroy();
        // Blanking the static font size and texture after destroying main means the relaunch can
        // only get "wool_01" and 30 back from stored preferences.
        AppPrefs.fontSize = 0;
        AppPrefs.background = "";
        app = UiFlow.launch();
        // The relaunch also restores the reading view of Genesis 1: viewMode 3 and recUid 1001.
        assertEquals(3, main.viewMode);
        assertEquals(1001, AppPrefs.recUid);
        assertEquals("wool_01", AppPrefs.background);
        assertEquals(30f, verse(1001).getTextSize(), 0);
        assertEquals(wool, main.dominantColor);
        assertSame(main.backgroundDrawable, pageBackground(1001));
    }

    @Test
    public void textureAdjustmentsChangeItsColours() {
        app = UiFlow.start();
        int paper = main.dominantColor;
        // The default Old paper texture averages to about (234, 219, 184).
        assertRgb(234, 219, 184, paper);

        AlertDialog dialog = rowDialog(openPrefs(), 9);
        LinearLayout preview = dialog.findViewById(R.id.layout);
        ((SeekBar) dialog.findViewById(R.id.seekc)).setProgress(50);
        ((SeekBar) dialog.findViewById(R.id.seekb)).setProgress(140);
        // Contrast progress 50 shows -50 % and brightness progress 140 shows 40 %, so both labels
        // are the progress minus 100.
        assertEquals("-50 %", ((TextView) dialog.findViewById(R.id.textc)).getText().toString());
        assertEquals("40 %", ((TextView) dialog.findViewById(R.id.textb)).getText().toString());
        // Contrast 0.5 and brightness +80 (the label's 40 % doubled): c * 0.5 + 80.
        assertRgb(197, 190, 172, averageOfPreview(preview));
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        closePrefs();
        assertRgb(197, 190, 172, main.dominantColor);

        dialog = rowDialog(openPrefs(), 9);
        // The reopened dialog shows the stored brightness and contrast, not the defaults.
        assertEquals("40 %", ((TextView) dialog.findViewById(R.id.textb)).getText().toString());
        assertEquals("-50 %", ((TextView) dialog.findViewById(R.id.textc)).getText().toString());
        SeekBar hue = dialog.findViewById(R.id.seekd);
        // Hue progress 270 shows 90, so the hue is the progress minus 180. The later setting of
        // 180 therefore saves a hue of 0.
        hue.setProgress(270);
        assertEquals("90", ((TextView) dialog.findViewById(R.id.textd)).getText().toString());
        // A turn of 90 must change the preview's red channel compared with main's current colour.
        assertNotEquals(Color.red(main.dominantColor), Color.red(averageOfPreview(dialog.findViewById(R.id.layout))));
        hue.setProgress(180);
        // Saturation -100 % leaves grey of the same luminance.
        ((SeekBar) dialog.findViewById(R.id.seeke)).setProgress(0);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        closePrefs();
        assertEquals(0f, AppPrefs.backgroundHue, 0);
        // Brightness and contrast from the earlier save were left as they were, so the grey comes
        // from (197, 190, 172) and not from the original colour.
        assertRgb(190, 190, 190, main.dominantColor);

        dialog = rowDialog(openPrefs(), 9);
        // The neutral button returns the texture to its untouched colours, so main's colour equals
        // the first sample again.
        press(dialog, AlertDialog.BUTTON_NEUTRAL);
        closePrefs();
        assertEquals(paper, main.dominantColor);
    }

    /** The preview's colour as main samples the page texture. */
    static int averageOfPreview(LinearLayout preview) {
        android.graphics.Bitmap b = ((BitmapDrawable) preview.getBackground()).getBitmap();
        int[] px = new int[24];
        int[] rows = {0, 3, 5, 7};
        // Samples 24 pixels: columns 0 to 5 on rows 0, 3, 5 and 7. For example, i = 13 gives
        // column 1 and rows[2] = 5. The bitmap must be at least 6 wide and 8 tall.
        for (int i = 0; i < 24; i++) px[i] = b.getPixel(i % 6, rows[i / 6]);
        return FontUtils.averageColor(px);
    }

    @Test
    public void fontDialogBackChangesNothingAndDefaultIsNotBold() {
        app = UiFlow.start();
        ListView rows = openPrefs();
        AlertDialog font = rowDialog(rows, 1);
        ((SeekBar) font.findViewById(R.id.seekbar)).setProgress(32);
        // The slider was moved to 32, but cancelling keeps "Libertine, 24sp", so the size only
        // changes on confirmation.
        font.cancel();
        TestApp.await(() -> true);
        assertEquals("Libertine, 24sp", summary(rows, 1));
        // Font brightness 0.9 is shown as "90 %".
        assertEquals("90 %", summary(rows, 2));
        assertEquals(0.9f, AppPrefs.fontBrightness, 0);

        AppPrefs.fontBold = true;
        // The font dialog's neutral button restores the default size and clears bold even when
        // bold was set.
        press(rowDialog(rows, 1), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Libertine, 24sp", summary(rows, 1));
        assertFalse(AppPrefs.fontBold);
    }

    @Test
    public void resetRestoresDefaultsAfterItsWarning() {
        app = UiFlow.start();
        ListView rows = openPrefs();
        // The preferences list has 12 rows; the positions used below depend on that order.
        assertEquals(12, rows.getAdapter().getCount());
        AlertDialog font = rowDialog(rows, 1);
        // The font_size_4 preset sets 28 sp once confirmed.
        font.findViewById(R.id.font_size_4).performClick();
        press(font, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Libertine, 28sp", summary(rows, 1));
        UiFlow.click(rows, 8);
        // Choosing texture entry 4, Night, also moves fontBrightness to 0.35.
        UiFlow.click(UiFlow.latestDialog().findViewById(R.id.menuView), 4);
        assertEquals("Night", summary(rows, 8));
        assertEquals(0.35f, AppPrefs.fontBrightness, 0);
        UiFlow.click(rows, 11);
        assertTrue(AppPrefs.keepScreenOn);

        prefs.get().findViewById(R.id.ab_ll_reset).performClick();
        // Declining the reset warning keeps every setting, as the texture still shows.
        press((AlertDialog) UiFlow.latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("night_01", AppPrefs.background);

        prefs.get().findViewById(R.id.ab_ll_reset).performClick();
        // Confirming restores the defaults in the summaries and in AppPrefs, and sets
        // main.needsRefresh.
        press((AlertDialog) UiFlow.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Libertine, 24sp", summary(rows, 1));
        assertEquals("Old paper", summary(rows, 8));
        assertEquals("90 %", summary(rows, 2));
        assertFalse(((PrefsActivity.PrefItem) rows.getAdapter().getItem(11)).checked);
        assertFalse(AppPrefs.keepScreenOn);
        assertTrue(main.needsRefresh);
    }
}
