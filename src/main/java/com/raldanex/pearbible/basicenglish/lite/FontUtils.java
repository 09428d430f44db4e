/*
 * Static helpers for a Bible reader: parsing tagged chapter text into verses, reading and
 * validating tag-delimited configuration text, rendering and sharing verse images, loading fonts,
 * building button drawables, adjusting colours and bitmaps, and checking storage. Chapter text
 * flows through splitVerses into findVerseIndex and findMatchingVerse, while getVerse relies on
 * chapterNumber, lastVerseNumber and stripTags. Sharing runs shareVerse, then saveShareImage, then
 * createShareImage, and hands the written PNG to a chooser. The class keeps no static fields of
 * its own; it reads main.activeContext, main.settings, main.visibleBibleRecords,
 * main.isLightBackground and main.textColor plus AppConstants paths, so those must be set before
 * the methods that read them run. filterByName and sortBibleRecords write fields on the records
 * they are given.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.StatFs;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

/**
 * Declares no fields, and every member is static, so callers use it without an instance.
 */
public class FontUtils {

    /**
     * Result of getVerse: verse carries the verse number actually used, which matters when a
     * random one was picked, and text carries the cleaned verse text.
     */
    static class VerseResult {
        int verse;
        String text;
    }

    /**
     * Multiplies by the system display density and truncates toward zero, e.g. 7 dp at density
     * 2.75 gives 19.25, so 19 px; Resources.getSystem() means no Context is needed.
     */
    public static int dpToPx(int dp)
    {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * scaledDensity also includes the user's font scale, so 14 sp at a scaled density of 3.3 gives
     * 46.2, truncated to 46 px.
     */
    public static int spToPx(int sp)
    {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    /**
     * Sums each channel and integer-divides by the count, so alpha is dropped and the result is
     * opaque; red 0xFF0000 and blue 0x0000FF average to (127, 0, 127). A null array gives 0, while
     * an empty array reaches a division by zero, so callers must pass at least one colour.
     */
    static int averageColor(int[] colours) {
        if (colours == null) return 0;
        int r = 0, g = 0, b = 0;
        for (int i=0; i<colours.length; i++) {
            r += Color.red(colours[i]);
            g += Color.green(colours[i]);
            b += Color.blue(colours[i]);
        }
        return Color.rgb(r/colours.length, g/colours.length, b/colours.length);
    }

    /**
     * True only when both tags occur and the first start tag comes before the first end tag;
     * "<a>x</a>" gives indexes 0 and 4, so true. A missing start with a present end passes the
     * first test but is caught by the -1 check.
     */
    static boolean isTagOrdered(String verse, String startTag, String endTag) {
        if ((verse == null) || (startTag == null) || (endTag == null)) return false;
        int startIndex = verse.indexOf(startTag);
        int endIndex = verse.indexOf(endTag);
        if (startIndex > endIndex) return false;
        if ((startIndex == -1) || (endIndex == -1)) return false;
        return true;
    }

    /**
     * Matches when the lowercased input begins with a book's trimmed lowercased name, so "genesis
     * 3" finds "Genesis". The first match in array order wins; prefix must not be null, and -1
     * means no match or a null array.
     */
    public static int findPrefixIndex(BibleDatabase.Book[] input, String prefix) {
        if (input == null) return -1;
        for (int i=0; i<input.length; i++) {
            if (prefix.toLowerCase().indexOf(input[i].name.toLowerCase().trim()) == 0) return i;
        }
        return -1;
    }

    /**
     * Case-insensitive substring search over book names that returns fresh Book copies sorted with
     * BookRankComparator; a null or empty prefix, or no match at all, gives null rather than an
     * empty array.
     */
    public static BibleDatabase.Book[] filterByName(BibleDatabase.Book[] input, String prefix) {
        if (prefix == null) return null;
        if (prefix.length() == 0) return null;
        ArrayList<BibleDatabase.Book> temp = new ArrayList<BibleDatabase.Book>();
        if (input != null) {
            for (int i = 0; i < input.length; i ++) {
                // Books without a name are skipped rather than failing on toLowerCase.
                if (input[i].name != null) if (input[i].name.toLowerCase().contains(prefix.toLowerCase())) {
                    // Rank is the match position inside the name, e.g. "oh" in "John" gives 1, and
                    // is written onto the caller's Book so the comparator can read it.
                    input[i].rank = input[i].name.toLowerCase().indexOf(prefix.toLowerCase());
                    temp.add(input[i]);
                }
            }
        }
        // Sorting happens before copying so the result array keeps the comparator's order.
        Collections.sort(temp, new BookRankComparator());
        BibleDatabase.Book[] result = null;
        if (temp.size() > 0) {
            result = new BibleDatabase.Book[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                // Only id, orderId, parentId and name are copied; rank stays on the input objects.
                result[i] = new BibleDatabase.Book();
                result[i].id = temp.get(i).id;
                result[i].orderId = temp.get(i).orderId;
                result[i].parentId = temp.get(i).parentId;
                result[i].name = temp.get(i).name;
            }
        }
        return result;
    }

    /**
     * The long variant exists from API 18; older devices fall back to the int getter.
     */
    public static long availableBlocks(StatFs stat) {
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            return stat.getAvailableBlocksLong();
        } else {
            return stat.getAvailableBlocks();
        }
    }

    /**
     * Returns the index, within the array from splitVerses, of the first verse containing query
     * case-insensitively. Null input, no verses and no match all return 0, so 0 alone cannot tell
     * a first-verse hit from a miss.
     */
    public static int findVerseIndex(String chapterText, String query) {
        if ((chapterText == null) || (query == null)) return 0;
        String[] verses = FontUtils.splitVerses(chapterText);
        if (verses == null) return 0;
        for (int i=0; i< verses.length; i++) {
            if (verses[i].toLowerCase().indexOf(query.toLowerCase()) != -1) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same API 18 split as availableBlocks, so the two multiply consistently in the free-space
     * helpers.
     */
    public static long blockSize(StatFs stat) {
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            return stat.getBlockSizeLong();
        } else {
            return stat.getBlockSize();
        }
    }

    /**
     * Free bytes are block size times available blocks, e.g. 4096 × 250000 = 1024000000. Any
     * exception while querying the path yields 0, so 0 covers both a full volume and an unreadable
     * path.
     */
    public static long databaseFreeSpace() {
        long freeSpace = 0;
        try {
            StatFs stat = new StatFs(AppConstants.databasePath);
            freeSpace = blockSize(stat) * availableBlocks(stat);
        } catch (Exception e) {
            ;
        }
        return freeSpace;
    }

    /**
     * Same calculation as databaseFreeSpace, applied to AppConstants.dataDir.
     */
    public static long dataFreeSpace() {
        long freeSpace = 0;
        try {
            StatFs stat = new StatFs(AppConstants.dataDir);
            freeSpace = blockSize(stat) * availableBlocks(stat);
        } catch (Exception e) {
            ;
        }
        return freeSpace;
    }

    /**
     * Boolean.valueOf is true only for "true" in any case, so a missing tag, which extracts as "",
     * reads as false.
     */
    public static boolean getBooleanTag(String source, String tag) {
        return Boolean.valueOf(extractTag(source, tag));
    }

    /**
     * Returns the raw text between the first open and first close tag, or "" when either is
     * absent.
     */
    public static String getTag(String source, String tag) {
        return extractTag(source, tag);
    }

    /**
     * A missing tag extracts as "", and Integer.valueOf then throws NumberFormatException, as it
     * does for surrounding spaces; callers should validate first, e.g. with isInvalidConfig.
     */
    public static int getIntTag(String source, String tag) {
        return Integer.valueOf(extractTag(source, tag));
    }

    /**
     * Float.valueOf ignores surrounding whitespace, but "" from a missing tag still throws
     * NumberFormatException.
     */
    public static float getFloatTag(String source, String tag) {
        return Float.valueOf(extractTag(source, tag));
    }

    /**
     * Returns true at the first required tag pair that is missing or out of order, and false only
     * after every check passes. Sections main, price, sale and alert must each appear, and their
     * child tags are searched only between the section's first open and first close tag, so a
     * child placed outside its section fails.
     */
    public static boolean isInvalidConfig(String config) {
        if (config == null) return true;
        if (config.length() == 0) return true;
        // This check has to come first: it guarantees both main tags exist in order, so the
        // substring calls below cannot get a -1 or reversed index.
        if (!FontUtils.isTagOrdered(config, "<main>", "</main>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<main>") + new String("<main>").length(), config.indexOf("</main>")), "<check_every>", "</check_every>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<main>") + new String("<main>").length(), config.indexOf("</main>")), "<current_version>", "</current_version>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<main>") + new String("<main>").length(), config.indexOf("</main>")), "<show_update_alert_every>", "</show_update_alert_every>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<main>") + new String("<main>").length(), config.indexOf("</main>")), "<show_update_alert_after_days>", "</show_update_alert_after_days>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<main>") + new String("<main>").length(), config.indexOf("</main>")), "<show_buy_alert_every>", "</show_buy_alert_every>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<main>") + new String("<main>").length(), config.indexOf("</main>")), "<show_buy_alert_after_days>", "</show_buy_alert_after_days>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<main>") + new String("<main>").length(), config.indexOf("</main>")), "<show_cross_alert_after_days>", "</show_cross_alert_after_days>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<main>") + new String("<main>").length(), config.indexOf("</main>")), "<show_cross_alert_if_not_pressed_every>", "</show_cross_alert_if_not_pressed_every>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<main>") + new String("<main>").length(), config.indexOf("</main>")), "<show_cross_alert_if_pressed_every>", "</show_cross_alert_if_pressed_every>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<main>") + new String("<main>").length(), config.indexOf("</main>")), "<alternative_link_content>", "</alternative_link_content>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<main>") + new String("<main>").length(), config.indexOf("</main>")), "<alternative_link_images>", "</alternative_link_images>")) return true;
        // Each later section repeats the same pattern: validate the outer pair on the whole
        // config, then cut out its body to look for the children.
        if (!FontUtils.isTagOrdered(config, "<price>", "</price>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<price>") + new String("<price>").length(), config.indexOf("</price>")), "<price_full>", "</price_full>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<price>") + new String("<price>").length(), config.indexOf("</price>")), "<price_year>", "</price_year>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<price>") + new String("<price>").length(), config.indexOf("</price>")), "<price_month>", "</price_month>")) return true;
        if (!FontUtils.isTagOrdered(config, "<sale>", "</sale>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<sale>") + new String("<sale>").length(), config.indexOf("</sale>")), "<sale_disabled>", "</sale_disabled>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<sale>") + new String("<sale>").length(), config.indexOf("</sale>")), "<sale_id>", "</sale_id>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<sale>") + new String("<sale>").length(), config.indexOf("</sale>")), "<sale_notify>", "</sale_notify>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<sale>") + new String("<sale>").length(), config.indexOf("</sale>")), "<sale_full>", "</sale_full>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<sale>") + new String("<sale>").length(), config.indexOf("</sale>")), "<sale_year>", "</sale_year>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<sale>") + new String("<sale>").length(), config.indexOf("</sale>")), "<sale_month>", "</sale_month>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<sale>") + new String("<sale>").length(), config.indexOf("</sale>")), "<sale_start>", "</sale_start>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<sale>") + new String("<sale>").length(), config.indexOf("</sale>")), "<sale_end>", "</sale_end>")) return true;
        if (!FontUtils.isTagOrdered(config, "<alert>", "</alert>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_disabled>", "</alert_disabled>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_id>", "</alert_id>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_caption>", "</alert_caption>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_caption-pt>", "</alert_caption-pt>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_caption-es>", "</alert_caption-es>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_caption-fr", "</alert_caption-fr>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_caption-ru>", "</alert_caption-ru>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_text>", "</alert_text>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_text-pt>", "</alert_text-pt>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_text-es>", "</alert_text-es>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_text-fr>", "</alert_text-fr>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_text-ru>", "</alert_text-ru>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_link>", "</alert_link>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_image_link>", "</alert_image_link>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_start>", "</alert_start>")) return true;
        if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<alert>") + new String("<alert>").length(), config.indexOf("</alert>")), "<alert_end>", "</alert_end>")) return true;
        // Zero cross blocks is valid. Each pass checks the first remaining cross block and then
        // drops everything through its closing tag, so with two blocks the loop runs twice and
        // breaks when no opening tag remains.
        while (true) {
            if (config.indexOf("<cross>") == -1) break;
            // An opening cross tag with no closing one anywhere makes the whole config invalid.
            if (config.indexOf("</cross>") == -1) return true;
            if (!FontUtils.isTagOrdered(config, "<cross>", "</cross>")) return true;
            if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<cross>") + new String("<cross>").length(), config.indexOf("</cross>") + new String("</cross>").length()), "<id>", "</id>")) return true;
            if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<cross>") + new String("<cross>").length(), config.indexOf("</cross>") + new String("</cross>").length()), "<app>", "</app>")) return true;
            if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<cross>") + new String("<cross>").length(), config.indexOf("</cross>") + new String("</cross>").length()), "<app-pt>", "</app-pt>")) return true;
            if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<cross>") + new String("<cross>").length(), config.indexOf("</cross>") + new String("</cross>").length()), "<app-es>", "</app-es>")) return true;
            if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<cross>") + new String("<cross>").length(), config.indexOf("</cross>") + new String("</cross>").length()), "<app-fr>", "</app-fr>")) return true;
            if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<cross>") + new String("<cross>").length(), config.indexOf("</cross>") + new String("</cross>").length()), "<description>", "</description>")) return true;
            if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<cross>") + new String("<cross>").length(), config.indexOf("</cross>") + new String("</cross>").length()), "<description-pt>", "</description-pt>")) return true;
            if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<cross>") + new String("<cross>").length(), config.indexOf("</cross>") + new String("</cross>").length()), "<description-es>", "</description-es>")) return true;
            if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<cross>") + new String("<cross>").length(), config.indexOf("</cross>") + new String("</cross>").length()), "<description-fr>", "</description-fr>")) return true;
            if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<cross>") + new String("<cross>").length(), config.indexOf("</cross>") + new String("</cross>").length()), "<description-ru>", "</description-ru>")) return true;
            if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<cross>") + new String("<cross>").length(), config.indexOf("</cross>") + new String("</cross>").length()), "<link>", "</link>")) return true;
            if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<cross>") + new String("<cross>").length(), config.indexOf("</cross>") + new String("</cross>").length()), "<icon>", "</icon>")) return true;
            if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<cross>") + new String("<cross>").length(), config.indexOf("</cross>") + new String("</cross>").length()), "<screen1>", "</screen1>")) return true;
            if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<cross>") + new String("<cross>").length(), config.indexOf("</cross>") + new String("</cross>").length()), "<screen2>", "</screen2>")) return true;
            if (!FontUtils.isTagOrdered(config.substring(config.indexOf("<cross>") + new String("<cross>").length(), config.indexOf("</cross>") + new String("</cross>").length()), "<screen3>", "</screen3>")) return true;
            // Cutting past the first closing tag also discards any text before the next block, so
            // the next pass sees the next block as the first one.
            config = config.substring(config.indexOf("</cross>") + new String("</cross>").length(), config.length());
        }
        return false;
    }

    /**
     * Reads the label of the last verse: for "...<div><span>3:24</span>..." the slice is
     * "<div><span>3:24" and the digits after its colon give 24. The text must contain both
     * markers, or substring receives -1 and throws.
     */
    private static int lastVerseNumber(String chapterText) {
        int startIndex = chapterText.lastIndexOf("<div><span>");
        int endIndex = chapterText.lastIndexOf("</span>");
        String lastSpan = chapterText.substring(startIndex, endIndex);
        int colonIndex = lastSpan.indexOf(":");
        return Integer.parseInt(lastSpan.substring(colonIndex + 1, lastSpan.length()));
    }

    /**
     * Takes everything before the first colon and strips the div/span opener, so
     * "<div><span>3:1</span>..." gives 3; any other text ahead of that colon makes parseInt throw.
     */
    private static int chapterNumber(String chapterText) {
        return Integer.parseInt(chapterText.substring(0, chapterText.indexOf(":")).replaceAll("<div><span>", ""));
    }

    /**
     * id -1 picks a random verse. The verse block is then cut from its "chapter:verse" label to
     * its closing div, tags are stripped, the label is removed, and a start marker is appended on
     * request. plain also strips bold and underline tags.
     */
    static VerseResult getVerse(String text, int id, boolean markStart, boolean plain) {
        VerseResult result = new VerseResult();
        result.text = new String("");
        int chapterId = chapterNumber(text);
        // nextInt(n) returns 0..n-1, so adding 1 gives 1..n; with a last verse of 24 the pick is 1
        // to 24.
        if (id == -1) id = new Random().nextInt(lastVerseNumber(text)) + 1;
        result.verse = id;
        // If the label is not present, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException, so id must name an existing verse.
        result.text = text.substring(text.indexOf("<div><span>" + Integer.toString(chapterId) + ":" + Integer.toString(id)), text.length());
        // The first closing div after the label ends this verse, keeping the following verses out
        // of the text.
        result.text = result.text.substring(0, result.text.indexOf("</div>"));
        if (!plain) {
            result.text = FontUtils.stripTags(result.text, false, false);
        } else {
            result.text = FontUtils.stripTags(result.text, true, true);
        }
        // replaceAll takes a regex, but a label of digits and a colon has no metacharacters, so it
        // acts as a literal removal of "3:1"-style text.
        result.text = result.text.replaceAll(Integer.toString(chapterId) + ":" + Integer.toString(id), "");
        // With markStart the label is appended after the marker, so the verse reference travels
        // with the text.
        if (markStart) result.text = result.text + "!!!start!!!" + Integer.toString(chapterId) + ":" + Integer.toString(id);
        return result;
    }

    /**
     * Removes formatting tags and newlines, turns &quot; into a quote, then slices out each div
     * block, dropping everything up to and including its first closing span. Returns null for null
     * input or when no block is found.
     */
    public static String[] splitVerses(String text) {
        if (text == null) return null;
        // All patterns here are literal text without regex metacharacters, so replaceAll behaves
        // as plain replacement.
        text = text.replaceAll("<hr>", "");
        text = text.replaceAll("<b class=n>", "");
        text = text.replaceAll("</b>", "");
        text = text.replaceAll("<J>", "");
        text = text.replaceAll("</J>", "");
        text = text.replaceAll("\n", "");
        text = text.replaceAll("&quot;", "\"");
        text = text.replaceAll("<FONT>", "");
        text = text.replaceAll("</FONT>", "");
        text = text.replaceAll("<BR>", "");
        text = text.replaceAll("<I>", "");
        text = text.replaceAll("</I>", "");
        ArrayList<String> verses = new ArrayList<String>();
        // Both tags are required; each pass drops the consumed block and anything before it.
        while ((text.indexOf("<div>") != -1) && (text.indexOf("</div>") != -1)) {
            String verse = text.substring(text.indexOf("<div>"), text.indexOf("</div>") + new String("</div>").length());
            // For "<div><span>3:1</span> In the" this leaves " In the</div>", so the verse label
            // never reaches the result.
            if (verse.indexOf("</span>") != -1) {
                verse = verse.substring(verse.indexOf("</span>") + new String("</span>").length(), verse.length());
            }
            verse = verse.replaceAll("<div>", "");
            verse = verse.replaceAll("</div>", "");
            // Only one leading space is removed, the one that follows the label.
            if (verse.startsWith(" ")) verse = verse.substring(1, verse.length());
            verses.add(verse);
            text = text.substring(text.indexOf("</div>") + new String("</div>").length(), text.length());
        }
        // An empty list gives null rather than a zero-length array, which callers such as
        // findVerseIndex check for.
        String[] result = null;
        if (verses.size() > 0) {
            result = new String[verses.size()];
            for (int i=0; i < verses.size(); i++) {
                result[i] = verses.get(i);
            }
        }
        return result;
    }

    /**
     * Below Honeycomb only the older text clipboard exists; the newer ClipboardManager and
     * ClipData classes are used behind the runtime check, which is why the lint warning is
     * suppressed.
     */
    @SuppressLint("NewApi")
    public static void copyToClipboard(Context context, String text) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = android.content.ClipData.newPlainText("simple text",text);
            clipboard.setPrimaryClip(clip);
        }

    }

    /**
     * Builds the share text from the verse, its reference and a resource string, copies it to the
     * clipboard, renders and saves an image, then opens a chooser carrying both the image stream
     * and the text. The image must be written before the URI is created, so the save call comes
     * first.
     */
    public static void shareVerse(Context context, String realChapter, String chapter, String verse, String text) {
        String shareText = new String(text + "\n" + realChapter + ", " + chapter + ":" + verse + "\n\n" + context.getResources().getString(R.string.app_message_obtaied) + ": https://short.example/bible");
        FontUtils.copyToClipboard(context, shareText);
        String imageFileName = saveShareImage(context, realChapter, chapter, verse, text);
        File outputFile = new File(AppConstants.restrictedDir, imageFileName);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The authority must match a provider declared in the manifest and the file must lie in a
        // path that provider exposes, or getUriForFile throws IllegalArgumentException.
        Uri outputUri = FileProvider.getUriForFile(context, "com.raldanex.pearbible.bbe.lite.provider", outputFile);
        // Grants the receiving app read access to the content URI for this intent.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.putExtra(Intent.EXTRA_STREAM, outputUri);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("image/text");
        Intent chooser = Intent.createChooser(sendIntent, context.getResources().getString(R.string.app_item_share));
        // Needed when the context is not an Activity, since starting an activity from such a
        // context requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * A PaintDrawable with a ShaderFactory asks the factory for a new shader whenever its bounds
     * change, so the gradient built from the view follows the view's size.
     */
    public static void applyShaderBackground(View view) {
        Drawable[] layers = new Drawable[1];
        GradientBackgroundFactory shaderFactory = new GradientBackgroundFactory(view);
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        paintDrawable.setShaderFactory(shaderFactory);
        layers[0] = paintDrawable;
        view.setBackgroundDrawable(new LayerDrawable(layers));
    }

    /**
     * Same construction as applyShaderBackground, with the gradient running between the two given
     * colours.
     */
    public static void applyColorShaderBackground(View view, int startColor, int endColor) {
        Drawable[] layers = new Drawable[1];
        TwoColorGradientFactory shaderFactory = new TwoColorGradientFactory(view, startColor, endColor);
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        paintDrawable.setShaderFactory(shaderFactory);
        layers[0] = paintDrawable;
        view.setBackgroundDrawable(new LayerDrawable(layers));
    }

    /**
     * Sizes the buffer from the file length and decodes it with the platform charset. A missing
     * file gives length 0 and FileNotFoundException, an IOException, so the result is null rather
     * than an empty string.
     */
    public static String readNameStamp() {
        File nameFile = new File(AppConstants.databasePath, "bibleNameStamp.txt");
        byte[] bytes = new byte[(int) nameFile.length()];
        boolean readSuccess = true;
        try {
            FileInputStream stream = new FileInputStream(nameFile);
            stream.read(bytes);
            stream.close();
        } catch (IOException e) {
            readSuccess = false;
        }
        String text = new String(bytes);
        if (!readSuccess) {
            return null;
        } else {
            return text;
        }
    }

    /**
     * Writes the bytes that readNameStamp later reads back, replacing any earlier stamp by
     * deleting and recreating the file. Only IOException is caught, so a null name throws from
     * getBytes.
     */
    public static void writeNameStamp(String name) {
        File nameFile = new File(AppConstants.databasePath, "bibleNameStamp.txt");
        try {
            nameFile.delete();
        } catch (Exception e) {

        }
        try {
            nameFile.createNewFile();
        } catch (IOException e) {
            ;
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(nameFile);
            stream.write(name.getBytes());
            stream.close();
        } catch (IOException e) {
            try { if (stream != null) stream.close(); } catch (IOException ignored) {}
        }
    }

    /**
     * A name found in /system/fonts is loaded from there; otherwise a bold request tries the asset
     * "fonts/<source>-FB.ttf", falling back to "fonts/<source>-F.ttf". Returns null when nothing
     * loads, and a null typeface on a Paint means the default face.
     */
    static Typeface loadTypeface(String source, boolean isBold) {
        File path = new File("/system/fonts/" + source);
        Typeface type = null;
        if (path.exists()) {
            try {
                type = Typeface.createFromFile(path);
            } catch (Exception e) {
                ;
            }
        } else {
            if (isBold) {
                try {
                    type = Typeface.createFromAsset(main.activeContext.getAssets(), "fonts/" + source + "-FB.ttf");
                } catch (Exception e) {
                    ;
                }
            }
            if (type == null) try {
                type = Typeface.createFromAsset(main.activeContext.getAssets(), "fonts/" + source + "-F.ttf");
            } catch (Exception e) {
                ;
            }
        }
        return type;
    }

    /**
     * Same lookup as loadTypeface, but applies the face to the view directly; when nothing loads,
     * the view keeps its current typeface, and bold is ignored for system fonts.
     */
    static void applyFont(TextView target, String source, boolean isBold) {
        File path = new File("/system/fonts/" + source);
        Typeface type = null;
        if (path.exists()) {
            try {
                target.setTypeface(Typeface.createFromFile(path));
            } catch (Exception e) {
                ;
            }
        } else {
            if (isBold) {
                try {
                    type = Typeface.createFromAsset(main.activeContext.getAssets(), "fonts/" + source + "-FB.ttf");
                } catch (Exception e) {
                    ;
                }
            }
            if (type == null) try {
                type = Typeface.createFromAsset(main.activeContext.getAssets(), "fonts/" + source + "-F.ttf");
            } catch (Exception e) {
                ;
            }
            if (type != null) {
                try {
                    target.setTypeface(type);
                } catch (Exception e) {
                    ;
                }
            }
        }
    }

    /**
     * True only when an active network exists and reports both available and connected; no network
     * info counts as offline.
     */
    static boolean isOnline(Context context) {
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((conManager.getActiveNetworkInfo() != null) && (conManager.getActiveNetworkInfo().isAvailable()) && (conManager.getActiveNetworkInfo().isConnected())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws onto a copy of the background: the message centred in a box, the reference in a top
     * band, two footer rows and a QR image at the bottom left. Any exception returns null.
     */
    public static Bitmap createShareImage(Context context, int backgroundId, String message, String source) {
        try {
            final Resources r = context.getResources();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = 0;
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            options.outWidth = 1000;
            options.outHeight = 750;
            Bitmap image = BitmapFactory.decodeResource(r, backgroundId, options);
            Bitmap.Config bitmapConfig = image.getConfig();
            // getConfig can return null for some decoded formats, so ARGB_8888 is the fallback.
            if (bitmapConfig == null) bitmapConfig = Bitmap.Config.ARGB_8888;
            // Bitmaps decoded from resources are immutable and Canvas requires a mutable bitmap,
            // so drawing needs this copy.
            image = image.copy(bitmapConfig, true);
            Canvas canvas = new Canvas(image);
            TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.rgb(40, 40, 40));
            textPaint.setShadowLayer(1, 0, 1, Color.DKGRAY);
            Typeface normal = FontUtils.loadTypeface(main.settings.fontFace, false);
            Typeface bold = FontUtils.loadTypeface(main.settings.fontFace, true);
            textPaint.setTypeface(bold);
            // The message box spans 840 × 550 px, from x 80 to 920 and y 100 to 650.
            RectF drawRect = new RectF(80, 100, 920, 650);
            textPaint.setTextSize(56);
            StaticLayout textLayout = new StaticLayout(message, textPaint, (int) drawRect.width(), Alignment.ALIGN_CENTER, 1.2f, 0f, false);
            int textSize = 56;
            // shrink the text until it fits the box or reaches the minimum size
            while ((textLayout.getHeight() > drawRect.height()) && (textSize > 14)) {
                // Sizes step 56, 52, ... 16, then 12, where the loop stops at the latest, after
                // eleven shrinks.
                textSize -= 4;
                textPaint.setTextSize(textSize);
                textLayout = new StaticLayout(message, textPaint, (int) drawRect.width(), Alignment.ALIGN_CENTER, 1.2f, 0f, false);
            }
            textLayout = new StaticLayout(message, textPaint, (int) drawRect.width(), Alignment.ALIGN_CENTER, 1.2f, 0f, false);
            float verticalTranslation = 0;
            // Centres the message vertically, e.g. a 350 px layout in the 550 px box moves down
            // (550 - 350) / 2 = 100 px; a layout still taller at the smallest size gets no offset.
            if (textLayout.getHeight() < drawRect.height()) {
                verticalTranslation = Math.round((drawRect.height() - textLayout.getHeight()) / 2);
            }
            canvas.save();
            canvas.translate(drawRect.left, drawRect.top + verticalTranslation);
            textLayout.draw(canvas);
            canvas.restore();
            // Reference band from y 20 to 99, just above the message box, with ALIGN_OPPOSITE
            // placing it at the right edge for left-to-right text.
            drawRect = new RectF(60, 20, 940, 99);
            textPaint.setTextSize(32);
            textPaint.setColor(Color.rgb(60, 60, 60));
            textLayout = new StaticLayout(source, textPaint, (int) drawRect.width(), Alignment.ALIGN_OPPOSITE, 1.0f, 1.0f, false);
            verticalTranslation = 0;
            if (textLayout.getHeight() < drawRect.height()) {
                verticalTranslation = Math.round((drawRect.height() - textLayout.getHeight()) / 2);
            }
            canvas.save();
            canvas.translate(drawRect.left, drawRect.top + verticalTranslation);
            textLayout.draw(canvas);
            canvas.restore();
            // The footer uses two rows at y 660 and 690: bold with shadow on top, regular without
            // shadow below.
            drawRect = new RectF(60, 660, 940, 749);
            textPaint.setTextSize(26);
            textLayout = new StaticLayout("Sample Apps Ltd.", textPaint, (int) drawRect.width(), Alignment.ALIGN_OPPOSITE, 1.0f, 1.0f, false);
            verticalTranslation = 0;
            canvas.save();
            canvas.translate(drawRect.left, drawRect.top + verticalTranslation);
            textLayout.draw(canvas);
            canvas.restore();
            drawRect = new RectF(60, 660 + 30, 940, 749);
            textPaint.setTextSize(26);
            textPaint.clearShadowLayer();
            textPaint.setTypeface(normal);
            textLayout = new StaticLayout("www.sampleapps.example", textPaint, (int) drawRect.width(), Alignment.ALIGN_OPPOSITE, 1.0f, 1.0f, false);
            verticalTranslation = 0;
            canvas.save();
            canvas.translate(drawRect.left, drawRect.top + verticalTranslation);
            textLayout.draw(canvas);
            canvas.restore();
            // The left footer text starts at x 140, clear of the QR image drawn from x 25 to 121.
            drawRect = new RectF(60 + 80, 660, 940, 749);
            textPaint.setTextSize(26);
            textPaint.setShadowLayer(1, 0, 1, Color.DKGRAY);
            textPaint.setTypeface(bold);
            textLayout = new StaticLayout(context.getResources().getString(R.string.app_message_download), textPaint, (int) drawRect.width(), Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
            verticalTranslation = 0;
            canvas.save();
            canvas.translate(drawRect.left, drawRect.top + verticalTranslation);
            textLayout.draw(canvas);
            canvas.restore();
            drawRect = new RectF(60 + 80, 660 + 30, 940, 749);
            textPaint.setTextSize(26);
            textPaint.clearShadowLayer();
            textPaint.setTypeface(normal);
            textLayout = new StaticLayout("https://short.example/bible", textPaint, (int) drawRect.width(), Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
            verticalTranslation = 0;
            canvas.save();
            canvas.translate(drawRect.left, drawRect.top + verticalTranslation);
            textLayout.draw(canvas);
            canvas.restore();
            canvas.save();
            Paint bmpPaint = new Paint();
            bmpPaint.setAntiAlias(true);
            bmpPaint.setFilterBitmap(true);
            bmpPaint.setDither(true);
            BitmapFactory.Options qrOptions = new BitmapFactory.Options();
            qrOptions.inDensity = 0;
            qrOptions.inJustDecodeBounds = false;
            qrOptions.inScaled = true;
            qrOptions.inSampleSize = 1;
            qrOptions.outWidth = 128;
            qrOptions.outHeight = 128;
            Bitmap qrBitmap = BitmapFactory.decodeResource(r, R.drawable.qr, qrOptions);
            // Scaled to 96 × 96 and drawn at (25, 640), so it reaches y 736 within the 750 px
            // layout.
            qrBitmap = Bitmap.createScaledBitmap(qrBitmap, 96, 96, false);
            canvas.drawBitmap(qrBitmap, 25, 640, bmpPaint);
            canvas.restore();
            return image;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Names the file "v<millis>.png", empties or creates restrictedDir, writes the PNG and returns
     * the name for shareVerse to build its URI.
     */
    public static String saveShareImage(Context context, String realChapter, String chapter, String verse, String text) {
        String imageFileName = new String("v" + Long.toString(System.currentTimeMillis()) + ".png");
        // The source line reads "Book > chapter : verse" and is drawn in the top band of the
        // image.
        Bitmap image = createShareImage(context, R.drawable.bk_verse, text, realChapter + " > " + chapter + " : " + verse);
        File restrictedDirectory = new File(AppConstants.restrictedDir);
        if (restrictedDirectory.exists()) {
            File[] files = restrictedDirectory.listFiles();
            // Every file directly inside the directory is deleted, so only the newest share image
            // is kept.
            if (files != null) for (int i = 0; i < files.length; i ++) {
                files[i].delete();
            }
        } else {
            // mkdir creates only the last directory level, so the parent path must already exist.
            restrictedDirectory.mkdir();
        }
        File file = new File(AppConstants.restrictedDir, imageFileName);
        if (!file.exists()) try {
            file.createNewFile();
        } catch (IOException e) {

        }
        FileOutputStream out = null;
        try{
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 85 has no effect here.
            image.compress(Bitmap.CompressFormat.PNG, 85, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            try { if (out != null) out.close(); } catch (IOException ignored) {}
        }
        return imageFileName;
    }

    /**
     * First collects the start of each non-overlapping case-insensitive match, then wraps each in
     * bold, underline and big tags while keeping the source's own casing. query must be non-empty:
     * an empty query matches at the current start, and start never advances.
     */
    public static String highlightMatches(String source, String query) {
        ArrayList<Integer> matches = new ArrayList<Integer>();
        int start = 0;
        int matchIndex = 0;
        while (start < source.length()) {
            // offset equals start: for a 10-character source at start 4 the remainder has 6
            // characters, giving 4.
            int offset = source.length() - source.substring(start).length();
            matchIndex = source.substring(start).toLowerCase().indexOf(query.toLowerCase());
            if (matchIndex == -1) break;
            matchIndex += offset;
            if (matchIndex < source.length()) {
                matches.add(new Integer(matchIndex));
                // Skipping past the whole match keeps matches non-overlapping, so "aaaa" with "aa"
                // gives starts 0 and 2.
                start = matchIndex + query.length();
            } else {
                break;
            }
        }
        String result = null;
        try {
            result = source;
            // Wrapping from the last match backwards leaves the earlier indexes valid, since
            // inserted tags only lengthen text after them.
            for (int i = matches.size() - 1; i >= 0; i--) {
                result = result.substring(0, matches.get(i)) +
                        "<b><u><big>" + source.substring(matches.get(i), matches.get(i) + query.length()) + "</big></u></b>" +
                        result.substring(matches.get(i) + query.length());
            }
        } catch (Exception e) {
            result = source;
        }
        return result;
    }

    /**
     * Both the pressed and the default state get contrastTextColor(color), so text stays readable
     * on that background whether or not it is pressed.
     */
    public static ColorStateList contrastColorStateList(int color, boolean highlight) {
        return highlight
                ? new ColorStateList(new int[][]{{android.R.attr.state_pressed}, new int[0]}, new int[]{contrastTextColor(color), contrastTextColor(color)})
                : new ColorStateList(new int[][]{{android.R.attr.state_pressed}, new int[0]}, new int[]{contrastTextColor(color), contrastTextColor(color)});
    }

    /**
     * Pressed shows highlightDrawable, selected shows a dashed red border and any other state
     * shows colorDrawable; sizes given in dp are converted to px first.
     */
    public static StateListDrawable createButtonDrawable(int radiusDp, int widthDp, int bgColor, int selectedBgColor, boolean useHighlight, boolean useBorder) {
        int transparentColor = main.activeContext.getResources().getColor(R.color.transparent);

        int radius = dpToPx(radiusDp);
        int borderWidth = dpToPx(widthDp);
        // The selected border is dashed with 7 dp dashes and 3 dp gaps.
        float dashWidth = dpToPx(7);
        float dashGap = dpToPx(3);
        float[] outerRadius = new float[] { radius, radius, radius, radius, radius, radius, radius, radius};

        StateListDrawable drawable = new StateListDrawable();

        ColorGradientDrawable colorDrawable = new ColorGradientDrawable();
        GradientDrawable selectedColorDrawable = new GradientDrawable();
        GradientDrawable highlightDrawable = new GradientDrawable();

        colorDrawable.setCornerRadius(radius);
        colorDrawable.setColor(bgColor);
        // A 1 px border at 60% of each channel, e.g. (200, 100, 50) gives (120, 60, 30), is added
        // only when widthDp is non-zero and the background is not transparent.
        if ((borderWidth != 0) && (bgColor != transparentColor))
        {
            colorDrawable.setStroke(1, FontUtils.scaleColor(bgColor, 0.6f));
        }

        selectedColorDrawable.setColor(selectedBgColor);
        selectedColorDrawable.setCornerRadius(radius);
        selectedColorDrawable.setStroke(borderWidth, main.activeContext.getResources().getColor(R.color.red_color), dashWidth, dashGap);

        highlightDrawable.setCornerRadius(radius);

        if (useHighlight) {
            highlightDrawable.setColor(main.activeContext.getResources().getColor(R.color.ab_btn_back_color));
            highlightDrawable.setStroke(borderWidth, main.activeContext.getResources().getColor(R.color.ab_btn_back_color_darker));
        } else {

            // Without highlight, the pressed look copies the default fill and border, so pressing
            // shows no visible change.
            if (bgColor != transparentColor)
            {
                highlightDrawable.setColor(bgColor);
                highlightDrawable.setStroke(1, FontUtils.scaleColor(bgColor, 0.6f));
            }
            else
            {
                highlightDrawable.setColor(transparentColor);
                highlightDrawable.setStroke(borderWidth, transparentColor);
            }
        }



        // StateListDrawable uses the first matching entry, so pressed wins over selected and the
        // empty state set must come last as the catch-all.
        drawable.addState(new int[] {android.R.attr.state_pressed}, highlightDrawable);
        drawable.addState(new int[] {android.R.attr.state_selected}, selectedColorDrawable);
        drawable.addState(new int[]{}, colorDrawable);

        return drawable;
    }

    /**
     * Same layout as createButtonDrawable, except that the pressed highlight follows
     * main.isLightBackground.
     */
    public static StateListDrawable createThemedButtonDrawable(int radiusDp, int widthDp, int bgColor, int selectedBgColor, boolean useHighlight, boolean useBorder) {
        int transparentColor = main.activeContext.getResources().getColor(R.color.transparent);

        int radius = dpToPx(radiusDp);
        int borderWidth = dpToPx(widthDp);
        float dashWidth = dpToPx(7);
        float dashGap = dpToPx(3);
        float[] outerRadius = new float[] { radius, radius, radius, radius, radius, radius, radius, radius};

        StateListDrawable drawable = new StateListDrawable();

        ColorGradientDrawable colorDrawable = new ColorGradientDrawable();
        GradientDrawable selectedColorDrawable = new GradientDrawable();
        GradientDrawable highlightDrawable = new GradientDrawable();

        colorDrawable.setCornerRadius(radius);
        colorDrawable.setColor(bgColor);
        if ((borderWidth != 0) && (bgColor != transparentColor))
        {
            colorDrawable.setStroke(1, FontUtils.scaleColor(bgColor, 0.6f));
        }

        selectedColorDrawable.setColor(selectedBgColor);
        selectedColorDrawable.setCornerRadius(radius);
        selectedColorDrawable.setStroke(borderWidth, main.activeContext.getResources().getColor(R.color.red_color), dashWidth, dashGap);

        highlightDrawable.setCornerRadius(radius);

        if (useHighlight) {
            int tempColor, tempBorderColor;
            // On a light background a coloured button lightens when pressed, e.g. (200, 100, 50)
            // becomes (220, 110, 55) with a (240, 120, 60) border; on a dark one it scales by 0.9
            // and 0.8 instead. Transparent buttons use the alpha theme colours.
            if (main.isLightBackground) {
                tempColor = main.activeContext.getResources().getColor(R.color.white10Alfa);
                tempBorderColor = main.activeContext.getResources().getColor(R.color.white15Alfa);
                if (bgColor != transparentColor) {
                    tempColor = scaleColor(bgColor, 1.1f);
                    tempBorderColor = scaleColor(bgColor, 1.2f);
                }
            } else {
                tempColor = main.activeContext.getResources().getColor(R.color.black10Alfa);
                tempBorderColor = main.activeContext.getResources().getColor(R.color.black5Alfa);
                if (bgColor != transparentColor) {
                    tempColor = scaleColor(bgColor, 0.9f);
                    tempBorderColor = scaleColor(bgColor, 0.8f);
                }
            }

            highlightDrawable.setColor(tempColor);
            highlightDrawable.setStroke(borderWidth, tempBorderColor);
        } else {

            if (bgColor != transparentColor)
            {
                highlightDrawable.setColor(bgColor);
                highlightDrawable.setStroke(1, FontUtils.scaleColor(bgColor, 0.6f));
            }
            else
            {
                highlightDrawable.setColor(transparentColor);
                highlightDrawable.setStroke(borderWidth, transparentColor);
            }
        }



        drawable.addState(new int[] {android.R.attr.state_pressed}, highlightDrawable);
        drawable.addState(new int[] {android.R.attr.state_selected}, selectedColorDrawable);
        drawable.addState(new int[]{}, colorDrawable);

        return drawable;
    }

    /**
     * Returns 1 when the file is in intPath, 2 when only in extPath, and 0 when in neither; the
     * internal copy wins when both exist.
     */
    static int findFileLocation(String intPath, String extPath, String fileName) {
        File intFile = new File(intPath, fileName);
        File extFile = new File(extPath, fileName);
        if (intFile.exists()) return 1;
        if (extFile.exists()) return 2;
        return 0;
    }

    // returns -1 as well when a bible in the device language is already stored
    static int findLanguageIndex() {
        // getLanguage gives a lowercase code, uppercased here to compare with the record codes, so
        // "en" becomes "EN".
        String currentLang = Locale.getDefault().getLanguage().toUpperCase();
        int result = -1;
        for (int i = 0; i< main.visibleBibleRecords.length; i++) {
            if (main.visibleBibleRecords[i].language.equals(currentLang)) {
                result = i;
                break;
            }
        }
        if (result != -1) {
            // Scans the consecutive run of records in the device language from the first one; a
            // stored file in that run gives -1, and the first record of another language ends the
            // scan with the first index.
            for (int i = result; i < main.visibleBibleRecords.length; i++) {
                if (main.visibleBibleRecords[i].language.equals(currentLang)) {
                    if (findFileLocation(AppConstants.dataDir, AppConstants.databasePath, main.visibleBibleRecords[i].fileName) != 0) return -1;
                } else {
                    return result;
                }
            }
            return result;
        }
        return result;
    }

    // order: stored bibles in the device language, other stored bibles, the rest in the device language, everything else
    static main.BibleRecord[] sortBibleRecords(main.BibleRecord[] records) {
        // Each pass takes only records not yet listed, so every record lands once and the result
        // is as long as the input; a null or empty array gives null. Records keep their input
        // order within each group.
        main.BibleRecord[] result = null;
        if (records == null) return null;
        String currentLang = Locale.getDefault().getLanguage().toUpperCase();
        for (int i = 0; i < records.length; i++) {
            // Clearing the flags first keeps marks left by an earlier call from hiding records in
            // this one.
            records[i].listed = false;
        }
        if (records != null && records.length > 0) {
            result = new main.BibleRecord[records.length];
            int count = 0;
            for (int i = 0; i < records.length; i++) {
                // matches takes a regex, but a plain letter code matches only an identical string.
                if (records[i].language.matches(currentLang) && findFileLocation(AppConstants.dataDir, AppConstants.databasePath, records[i].fileName) > 0) {
                    records[i].listed = true;
                    result[count] = new main.BibleRecord();
                    // The slot ends up holding the caller's own record object, not a copy.
                    result[count] = records[i];
                    count++;
                }
            }
            for (int i = 0; i < records.length; i++) {
                if (!records[i].listed && findFileLocation(AppConstants.dataDir, AppConstants.databasePath, records[i].fileName) > 0) {
                    records[i].listed = true;
                    result[count] = new main.BibleRecord();
                    result[count] = records[i];
                    count++;
                }
            }
            for (int i = 0; i < records.length; i++) {
                if (!records[i].listed && records[i].language.matches(currentLang)) {
                    records[i].listed = true;
                    result[count] = new main.BibleRecord();
                    result[count] = records[i];
                    count++;
                }
            }
            for (int i = 0; i < records.length; i++) {
                if (!records[i].listed) {
                    records[i].listed = true;
                    result[count] = new main.BibleRecord();
                    result[count] = records[i];
                    count++;
                }
            }
        }
        return result;
    }

    /**
     * A transparent background returns main.textColor; otherwise a mean channel below 140 picks
     * the light text colour, e.g. (30, 60, 90) gives 60, and (200, 200, 180) gives 193 and picks
     * black.
     */
    static int contrastTextColor(int backgroundColor) {
        if (backgroundColor == main.activeContext.getResources().getColor(R.color.transparent)) return main.textColor;
        int brightness;
        brightness = (Color.red(backgroundColor) + Color.green(backgroundColor) + Color.blue(backgroundColor)) / 3;
        if (brightness < 140) brightness = main.activeContext.getResources().getColor(R.color.light_text_color); else brightness = main.activeContext.getResources().getColor(R.color.black_color);
        return brightness;
    }

    

    /**
     * value 50 leaves the channel unchanged, lower darkens and higher lightens, in steps from
     * integer division: source 120 with value 25 gives 120 / 50 = 2, 2 × 25 = 50, so 70; value 75
     * gives (255 - 120) / 50 = 2, so 170.
     */
    static int adjustChannel(int source, int value) {
        float temp = 0;
        int result = 0;
        if (value < 50) {
            temp = source / 50;
            temp = temp * (50 - value);
            result = Math.round(source - temp);
        } else {
            temp = (255 - source) / 50;
            temp = temp * (value - 50);
            result = Math.round(source + temp);
        }
        if (result > 255) result = 255;
        if (result < 0) result = 0;
        return result;
    }

    /**
     * Limits value to the range from -limit to limit, e.g. 250 with limit 180 gives 180.
     */
    private static float clamp(float value, float limit) {
        return Math.min(limit, Math.max(-limit, value));
    }

    /**
     * value is in degrees, clamped to ±180 and converted to radians, so 90 gives π/2 and 270
     * becomes π. Zero returns the same bitmap object rather than a copy; otherwise a new bitmap of
     * the same size and config is drawn through the filter.
     */
    public static Bitmap hueRotate(Bitmap currentBitmap, float value) {
        if (currentBitmap == null) return null;
        ColorMatrix colorMatrix = new ColorMatrix(
                new float[] {
                        1f, 0f, 0f, 0f, 0f,
                        0f, 1f, 0f, 0f, 0f,
                        0f, 0f, 1f, 0f, 0f,
                        0f, 0f, 0f, 1f, 0f
                }
        );
        value = clamp(value, 180f) / 180f * (float)Math.PI;
        if (value == 0) return currentBitmap;
        double angle = value;
        float cosVal = (float)Math.cos(angle);
        float sinVal = (float)Math.sin(angle);
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        // The luminance weights sum to 1 and each row's cosine and sine terms sum to 0, so grey
        // pixels stay grey at any angle. ColorMatrix is 4 × 5, so only the first four rows are
        // used.
        float[] mat = new float[]
                {
                        lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0f, 0f,
                        lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0f, 0f,
                        lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0f, 0f,
                        0f, 0f, 0f, 1f, 0f,
                        0f, 0f, 0f, 0f, 1f
                };
        // Concatenating onto the identity matrix leaves exactly the hue matrix.
        colorMatrix.postConcat(new ColorMatrix(mat));
        Bitmap outputBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), currentBitmap.getConfig());
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(currentBitmap, 0, 0, paint);
        return outputBitmap;
    }

    /**
     * Multiplies each colour channel by value1 and adds value2 in 0-255 units, with alpha
     * unchanged, e.g. 200 with 0.5 and 64 gives 164; the filter clamps results to 0-255.
     */
    public static Bitmap scaleAndShift(Bitmap currentBitmap, float value1, float value2) {
        if (currentBitmap == null) return null;
        ColorMatrix colorMatrix = new ColorMatrix(
                new float[] {
                        value1, 0f, 0f, 0f, value2,
                        0f, value1, 0f, 0f, value2,
                        0f, 0f, value1, 0f, value2,
                        0f, 0f, 0f, 1f, 0f
                }
        );
        Bitmap outputBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), currentBitmap.getConfig());
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(currentBitmap, 0, 0, paint);
        return outputBitmap;
    }

    /**
     * value is a percentage: 100 leaves colours unchanged, 0 gives greyscale and values above 100
     * oversaturate.
     */
    public static Bitmap saturate(Bitmap currentBitmap, int value) {
        if (currentBitmap == null) return null;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(value / 100.0f);
        Bitmap outputBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), currentBitmap.getConfig());
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(currentBitmap, 0, 0, paint);
        return outputBitmap;
    }

    /**
     * Draws an opaque rounded rectangle on a transparent ARGB bitmap, then draws the source with
     * SRC_IN so it shows only inside that shape and the corners stay transparent. radius is in
     * pixels.
     */
    public static Bitmap roundCorners(Bitmap source, float radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawARGB(0, 0, 0, 0);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(android.graphics.Color.parseColor("#000000"));
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);
        final float roundPx = radius;
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        return output;
    }

    static int adjustColor(int colorSource, int value) {
        int r, g, b;
        r = Color.red(colorSource);
        g = Color.green(colorSource);
        b = Color.blue(colorSource);


        // Each channel passes through adjustChannel with the same value; alpha is dropped, so the
        // result is opaque.
        return Color.rgb(adjustChannel(r, value), adjustChannel(g, value), adjustChannel(b, value));
    }

    /**
     * Multiplies each channel, caps it at 255 and rounds, e.g. (240, 120, 60) × 1.2 gives (255,
     * 144, 72); alpha is dropped.
     */
    static int scaleColor(int originalColor, float value) {
        float r = Color.red(originalColor) * value;
        float g = Color.green(originalColor) * value;
        float b = Color.blue(originalColor) * value;
        if (g > 255) g = 255;
        if (b > 255) b = 255;
        return Color.rgb(Math.round(r > 255 ? 255 : r), Math.round(g), Math.round(b));
    }

    static int grey(boolean light, float value) {
        int result = 0;
        // light measures value from white and dark from black: 0.1 gives 229.5, rounded to 230, on
        // light, and 25.5, rounded to 26, on dark.
        if (light) result = Math.round(255 * (1 - value)); else result = Math.round(255 * value);
        return Color.rgb(result, result, result);
    }

    /**
     * Uses the same 140 threshold as contrastTextColor, so for non-transparent colours true
     * corresponds to black text; transparent counts as light.
     */
    static boolean isLight(Context context, int color) {
        if (color == context.getResources().getColor(R.color.transparent)) return true;
        int brightness;
        brightness = (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
        return brightness >= 140;
    }

    /**
     * Returns a "Header!" entry followed by the file names in the order listFiles gives them;
     * these names are what loadTypeface and applyFont accept as source. A missing or unlistable
     * directory gives an empty array with no header.
     */
    static String[] getSystemFontNames() {
        ArrayList<String> names = new ArrayList<String>();
        File systemFonts = new File("/system/fonts");
        int startIndex = 0;
        if (systemFonts.exists()) {
            File[] files = systemFonts.listFiles();
            if (files != null) {
                names.add(0, new String("Header!" + main.activeContext.getResources().getString(R.string.app_system_fonts)));
                startIndex = 1;
                for (int i = 0; i < files.length; i ++) {
                    names.add(i + startIndex, new String(files[i].getName()));
                }
            }
        }
        return names.toArray(new String[0]);
    }

    public static String stripTags(String input, Boolean stripBoldTags, Boolean stripUnderline) {
        String result = input.replaceAll("<sup>", "");
        result = result.replaceAll("</sup>", "");
        result = result.replaceAll("<div>", "");
        result = result.replaceAll("</div>", "");
        result = result.replaceAll("<span>", "");
        result = result.replaceAll("</span>", "");
        // Normalising "<b class=n>" to "<b>" first lets the bold removal below catch both forms.
        result = result.replaceAll("<b class=n>", "<b>");
        if (stripBoldTags) {
            result = result.replaceAll("<b>", "");
            result = result.replaceAll("</b>", "");
        }
        if (stripUnderline) {
            result = result.replaceAll("<u>", "");
            result = result.replaceAll("</u>", "");
        }
        return result;
    }

    /**
     * Reads between the first open and the first close tag, e.g. "<a>5</a>" with tag "a" gives
     * "5". A close tag that appears before the open tag makes substring throw, which is why config
     * text is validated before extraction.
     */
    private static String extractTag(String source, String tag) {
        if (source == null) return "";
        if (tag == null) return "";
        String openTag = "<" + tag + ">";
        String closeTag = "</" + tag + ">";
        if (source.contains(openTag) && source.contains(closeTag)) {
            return source.substring(source.indexOf(openTag) + openTag.length(), source.indexOf(closeTag));
        } else {
            return "";
        }
    }

    /**
     * Expects a leading space, underscore, hyphen or comma, then chapter digits, a separator and
     * verse digits: "_3:16" gives {"3", "16"} and "-12" gives {"12", ""}. Any other first
     * character gives two empty strings, and an empty source throws at charAt(0).
     */
    public static String[] parseVerseRef(String source) {
        String[] result = new String[]{"",""};
        if (source.charAt(0) == ' ' || source.charAt(0) == '_' || source.charAt(0) == '-' || source.charAt(0) == ',') {
            for (int i = 1; i < source.length(); i++) {
                if (Character.isDigit(source.charAt(i))) {
                    result[0] += source.charAt(i);
                } else if (source.charAt(i) == ' ' || source.charAt(i) == '_' || source.charAt(i) == '-' || source.charAt(i) == ':') {
                    for (int j = i + 1; j < source.length(); j++) {
                        if (Character.isDigit(source.charAt(j))) {
                            result[1] += source.charAt(j);
                        } else {
                            break;
                        }
                    }
                    break;
                } else {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * lists lie on the page texture, so they get a transparent cache colour and no fading edge
     */
    static void setupListView(ListView listView) {
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setVerticalFadingEdgeEnabled(false);
    }

    /**
     * the first verse of a chapter text that contains query, e.g. the verse to open for a search
     * result; the query itself when no verse has it
     */
    static String findMatchingVerse(String chapterText, String query) {
        // splitVerses runs here and again inside findVerseIndex on the same text, so the two
        // arrays match and the returned index is in range; a null chapterText or query returns
        // query unchanged.
        String[] verses = splitVerses(chapterText);
        if (verses == null || query == null) return query;
        return verses[findVerseIndex(chapterText, query)];
    }
}
