/*
 * Home-screen widget that shows a random verse from the Bible database named by
 * FontUtils.readNameStamp. onUpdate and a refresh broadcast open that database, and loadVerse
 * picks a verse, appends a bold underlined book label and closes the database. The result is split
 * at its last "<b>" into the body and label views. updateWidgetViews binds the buttons to
 * PendingIntents whose extras carry the verse, so a copy broadcast reuses that verse without
 * reading the database. A tap on the whole widget opens main with the same verse extras.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.util.Random;

public class VerseOfDayWidget extends AppWidgetProvider {

    /**
     * Verse data passed between the database, the views and intent extras; the string fields start
     * empty rather than null.
     */
    static class VerseInfo {
        String bible="";
        long verseId;
        String text="";
        long verseNum;
        String label="";
    }

    /**
     * Picks one b_texts row at random, looks up a parent id and then a name in b_titles, formats
     * the text with FontUtils.getVerse and appends the name as a bold underlined label. It closes
     * the database before returning, so a caller needs a fresh handle for another call. A null
     * database returns a VerseInfo with only bible set.
     */
    static VerseInfo loadVerse(SQLiteDatabase db, String curBible ) {
        VerseInfo verse=new VerseInfo();
        verse.bible=new String(curBible);
        if (db==null) return verse;

        // Querying the random verse
        long verseId=-1;
        String text=null;
        // Reads every row to pick one; with an empty table the local verseId stays -1 and text
        // stays null.
        Cursor cursor=db.rawQuery("SELECT _id,text FROM b_texts", null);
        if (cursor!=null) {
            if (cursor.getCount()>0) {
                Random random = new Random();
                // nextInt(count) gives 0 to count - 1, so every row can be chosen.
                int verseIndex=random.nextInt(cursor.getCount());
                cursor.moveToFirst();
                // move is relative to the first row, so index 0 stays on the first row and index
                // count - 1 reaches the last.
                cursor.move(verseIndex);
                verseId=cursor.getLong(0);
                text=cursor.getString(1);
                verse.verseId=verseId;
            }
            cursor.close();
        }

        long parentId=-1;
        // With no matching row, parentId stays -1, the next lookup finds no name, and bookName
        // stays empty.
        cursor=db.rawQuery("SELECT parent_id FROM b_titles WHERE _id="+Long.toString(verseId), null);
        if (cursor!=null) {
            if (cursor.getCount()>0) {
                cursor.moveToFirst();
                parentId = cursor.getLong(0);
            }
            cursor.close();
        }

        String bookName="";
        cursor=db.rawQuery("SELECT name FROM b_titles WHERE _id="+Long.toString(parentId), null);
        if (cursor!=null) {
            if (cursor.getCount()>0) {
                cursor.moveToFirst();
                bookName = cursor.getString(0);
            }
            cursor.close();
        }

        FontUtils.VerseResult result=FontUtils.getVerse(text, -1, true, true);
        verse.text=result.text;
        verse.verseNum=result.verse;

        // When getVerse gives no text, the widget shows a fixed error message instead.
        if (verse.text!=null) {
            // The text from the marker onward becomes the label, with each marker turned into a
            // space: "Hello!!!start!!!1:1" with book "Name" becomes "Hello <b><u>Name
            // 1:1</u></b>".
            String addText = verse.text.substring(verse.text.indexOf("!!!start!!!"), verse.text.length()).replaceAll("!!!start!!!", " ");
            addText=" <b><u>"+bookName+" "+addText+"</u></b>";
            verse.text = verse.text.substring(0, verse.text.indexOf("!!!start!!!"))+addText;
        } else verse.text="Error occured";

        if (db!=null) if (db.isOpen()) db.close();

        return verse;
    }

    /**
     * Returns a read-write handle for fileName. It looks first in StorageUtil's storage path and
     * then in the app's databases directory. It returns null for a null or empty name, a file
     * found in neither place, or a failed open.
     */
    public SQLiteDatabase openDatabase(Context context, String fileName) {
        String dbPath=StorageUtil.getStoragePath(context.getApplicationContext());
        String packageDir="/data/data/"+AppConstants.packageName+"/databases/";

        if (fileName==null) {
            return null;
        }
        if (fileName.equals("")) {
            return null;
        }

        // The storage path is kept only if the file exists there; otherwise the package directory
        // is tried.
        if (dbPath!=null) if (!new File(dbPath, fileName).exists()) dbPath = null;
        if (dbPath==null) if (new File(packageDir, fileName).exists()) dbPath = packageDir;

        SQLiteDatabase db=null;

        if (dbPath!=null) {
            try {
                // An SQLiteException is swallowed and the method returns null, the same as for a
                // missing file.
                db = SQLiteDatabase.openDatabase(dbPath+fileName, null, SQLiteDatabase.OPEN_READWRITE);
            } catch (SQLiteException sqliteEx) {
            }
        }

        return db;

    }

    /**
     * Binds refresh, copy, share and whole-widget clicks. Each uses the widget id as request code,
     * so each widget keeps its own PendingIntent. FLAG_CANCEL_CURRENT replaces older
     * extras.
     */
    void updateWidgetViews(Context context, RemoteViews views, int appWidgetId, VerseInfo verse) {

        int sdk=Build.VERSION.SDK_INT;

        // Refresh sends the current verse back to this receiver; onReceive reads these keys to
        // rebuild a VerseInfo.
        Intent intentRefresh = new Intent(context, VerseOfDayWidget.class);
        intentRefresh.setAction(AppConstants.refreshAction);
        intentRefresh.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intentRefresh.putExtra("RANDOM_VERSE_BIBLE", verse.bible);
        // Ids and verse numbers travel as strings and are parsed back with new Long in onReceive.
        intentRefresh.putExtra("RANDOM_VERSE_ID", new Long(verse.verseId).toString());
        intentRefresh.putExtra("RANDOM_VERSE_VERSE", verse.text);
        intentRefresh.putExtra("RANDOM_VERSE_VERSE_NUM", new Long(verse.verseNum).toString());
        views.setOnClickPendingIntent(R.id.idw_refresh,
                PendingIntent.getBroadcast (context, appWidgetId, intentRefresh,
                        PendingIntent.FLAG_CANCEL_CURRENT));

        Intent intentCopy = new Intent(context, VerseOfDayWidget.class);
        intentCopy.setAction(AppConstants.copyAction);
        // The same widget id and verse as Refresh, so Copy rebinds the buttons with the whole verse.
        intentCopy.putExtras(intentRefresh);
        views.setOnClickPendingIntent(R.id.idw_copy,
                PendingIntent.getBroadcast(context, appWidgetId, intentCopy,
                        PendingIntent.FLAG_CANCEL_CURRENT));

        Intent intentShare = new Intent(context, VerseOfDayWidget.class);
        intentShare.setAction(AppConstants.shareAction);
        intentShare.setAction(android.content.Intent.ACTION_SEND);
        intentShare.setType("text/plain");

        // The plain-text share strips tags from the verse and appends the app's share message and
        // name.
        intentShare.putExtra(android.content.Intent.EXTRA_TEXT, FontUtils.stripTags(verse.text, true, true)
                +context.getString(R.string.app_message_widget_share_part)+" "+context.getString(R.string.app_name)
                +" by Example Apps Ltd., https://play.google.com/store/apps/details?id=com.raldanex.pearbible.bbe.lite");
        // The HTML variant is added only above Jelly Bean (API 16).
        if (sdk>Build.VERSION_CODES.JELLY_BEAN) {
            intentShare.putExtra(android.content.Intent.EXTRA_HTML_TEXT, verse.text
                    +"<small>"+context.getString(R.string.app_message_widget_share_part)+" "+context.getString(R.string.app_name)
                    +", https://play.google.com/store/apps/details?id=com.raldanex.pearbible.bbe.lite</small>");
        }

        // Share starts a chooser activity directly, so this tap doesn't pass through onReceive.
        views.setOnClickPendingIntent(R.id.idw_share,
                PendingIntent.getActivity(context,appWidgetId,
                        Intent.createChooser(intentShare, context.getString(R.string.app_item_share)),
                        PendingIntent.FLAG_CANCEL_CURRENT));

        // The widget id as request code keeps one widget's tap from cancelling another's.
        Intent resultIntent = new Intent(context, main.class);
        // main gets the same four verse keys as the refresh extras.
        resultIntent.putExtra("RANDOM_VERSE_BIBLE", verse.bible);
        resultIntent.putExtra("RANDOM_VERSE_ID", new Long(verse.verseId).toString());
        resultIntent.putExtra("RANDOM_VERSE_VERSE", verse.text);
        resultIntent.putExtra("RANDOM_VERSE_VERSE_NUM", new Long(verse.verseNum).toString());
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        views.setOnClickPendingIntent(R.id.widget_all,
                PendingIntent.getActivity(context, appWidgetId, resultIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT));

    }

    /**
     * Puts plain text on the clipboard. Below Honeycomb (API 11) it uses the older text
     * ClipboardManager; from Honeycomb on it uses a ClipData.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public void copyVerse(Context ctx, String verse) {
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(verse); // verse is string
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("simple text", verse); // verse is string
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Only delegates to the base class; no setup or cleanup runs when the first widget is added or
     * the last removed.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    /**
     * Handles this widget's refresh, copy and share actions. Each needs a widget id in the extras;
     * any other action, or missing extras, leaves widgetId at 0 and returns early. Refresh loads a
     * new verse and redraws the widget. Copy puts the verse from the extras on the clipboard, and
     * copy and share both rebind the buttons.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // super runs first so standard widget broadcasts, such as update requests, still reach
        // onUpdate.
        super.onReceive(context, intent);

        VerseInfo verse=new VerseInfo();

        if (intent==null) return;
        if (intent.getAction()==null) return;

        int widgetId=0;

        if (intent.getAction().equals(AppConstants.refreshAction)
                || intent.getAction().equals(AppConstants.copyAction)
                || intent.getAction().equals(AppConstants.shareAction)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Extras without an id give INVALID_APPWIDGET_ID, which is 0, so the check below
                // returns for them too.
                widgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                verse.text = extras.getString("RANDOM_VERSE_VERSE");
                verse.bible = extras.getString("RANDOM_VERSE_BIBLE");
                if (extras.getString("RANDOM_VERSE_ID")!=null)
                    verse.verseId = new Long(extras.getString("RANDOM_VERSE_ID"));
                if (extras.getString("RANDOM_VERSE_VERSE_NUM")!=null)
                    verse.verseNum = new Long(extras.getString("RANDOM_VERSE_VERSE_NUM"));
            }
        }
        if (widgetId==0) return;

        String dbName=FontUtils.readNameStamp();

        RemoteViews views;
        views = new RemoteViews(AppConstants.packageName, R.layout.widget);

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

        if (AppConstants.refreshAction.equals(intent.getAction())) {
            SQLiteDatabase db=null;
            boolean isOpen=false;

            if (db==null) if (dbName!=null) db = openDatabase(context, dbName);

            // A missing name stamp, missing file or failed open shows the error string instead of
            // a verse.
            if (db == null) {
                verse.text = context.getString(R.string.app_message_widget_error);
            } else {
                // isOpen also decides below whether the text is split into body and label.
                isOpen=db.isOpen();
                if (isOpen) {
                    verse = loadVerse(db, dbName);
                } else {
                    verse.text = context.getString(R.string.app_message_widget_error);
                }
            }
            // loadVerse has already closed a handle it used; this covers the path where it wasn't
            // called.
            if (db!=null) if (db.isOpen()) db.close();

            // Verses over 300 characters, tags included, use size 14 instead of 16.
            float textSize=verse.text.length()>300 ? 14 : 16;
            views.setFloat(R.id.text, "setTextSize", textSize);

            int labelStart=verse.text.lastIndexOf("<b>");
            String html=context.getString(R.string.app_message_widget_error);
            String label="";
            // Only a loaded verse carries the "<b>" label. For "Hello <b><u>Name 1:1</u></b>",
            // labelStart is 6: the label starts there and the body is "Hello", without the space.
            if (isOpen) {
                label=verse.text.substring(labelStart);
                html=verse.text.substring(0,labelStart-1);
            }

            // Html.fromHtml renders the label's bold and underline tags in the widget.
            views.setTextViewText(R.id.text, Html.fromHtml(html));
            views.setTextViewText(R.id.label, Html.fromHtml(label));
            updateWidgetViews(context, views, widgetId, verse);
            widgetManager.updateAppWidget(widgetId, views);
        }

        // Copy strips tags from the verse received in the extras, so it needs no database.
        if (AppConstants.copyAction.equals(intent.getAction())) {
            copyVerse(context, FontUtils.stripTags(verse.text, new Boolean(true), new Boolean(true)));
            Toast.makeText(context, context.getString(R.string.app_message_widget_verse_copy), Toast.LENGTH_SHORT).show();
            // The new RemoteViews carries only the click bindings here; no text is set on this
            // path.
            updateWidgetViews(context, views, widgetId, verse);
            widgetManager.updateAppWidget(widgetId, views);
        }

        if (AppConstants.shareAction.equals(intent.getAction())) {

            // Rebinds the buttons with the verse from the extras; no verse is loaded.
            updateWidgetViews(context, views, widgetId, verse);

            widgetManager.updateAppWidget(widgetId, views);

        }

    }

    /**
     * Gives each widget of this provider a random verse, using one RemoteViews that is refilled
     * for each widget. The database is opened once before the loop and reopened inside it when a
     * previous loadVerse has closed it.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        VerseInfo verse=new VerseInfo();

        RemoteViews views;
        views = new RemoteViews(AppConstants.packageName, R.layout.widget);
        ComponentName widgetList = new ComponentName(context, VerseOfDayWidget.class);

        // Ids are fetched from the manager, so every placed widget of this provider is updated,
        // not only those in appWidgetIds.
        int[] ids = appWidgetManager.getAppWidgetIds(widgetList);

        String dbName= FontUtils.readNameStamp();

        // Opening database and inserting the random verse
        SQLiteDatabase db=null;
        boolean isOpen=false;
        if (dbName!=null) {
            db = openDatabase(context, dbName);
        }
        for(int widgetId : ids) {
            // Reset before each widget, so a widget with no open database shows the error text.
            verse.text = context.getString(R.string.app_message_widget_error);
            // loadVerse closes the database, so reopen it for the next widget
            if (db!=null && !db.isOpen()) db = openDatabase(context, dbName);
            if (db!=null) {
                isOpen=db.isOpen();
                if (isOpen) {
                    verse = loadVerse(db, dbName);
                }
            }

            // Here the smaller size starts above 280 characters, while the refresh path uses 300.
            float textSize=verse.text.length()>280 ? 14 : 16;
            views.setFloat(R.id.text, "setTextSize", textSize);

            // labelStart points at the label's "<b>"; the character before it, the space loadVerse
            // adds, is dropped from the body.
            int labelStart=verse.text.lastIndexOf("<b>");
            String html=context.getString(R.string.app_message_widget_error);
            String label="";
            if (isOpen) {
                label=verse.text.substring(labelStart);
                html=verse.text.substring(0,labelStart-1);
            }

            views.setTextViewText(R.id.text, Html.fromHtml(html));
            views.setTextViewText(R.id.label, Html.fromHtml(label));
            updateWidgetViews(context, views, widgetId, verse);
            appWidgetManager.updateAppWidget(widgetId, views);
        }

        // Closes the handle if it is still open, for example when no widget ran loadVerse.
        if (db!=null) if (db.isOpen()) db.close();

    }
}
