/*
 * Main screen of a reader app. Its static fields hold state shared with the helper classes:
 * stores, settings, loaded records, views and flags. viewMode picks one of three layouts: -1 for
 * the book list, 3 for the chapter pager, and any other value for the headline list. updateViews
 * applies that choice, while goUpOneLevel and the back key climb the hierarchy. onCreate hands off
 * to SplashActivity until splashDone is set, then binds views, builds the pager and adapters and
 * starts a download or update check. onResume reopens the stores and, when needsRefresh is set,
 * rebuilds the background and pager; onPause and onStop save settings, and onStop closes the
 * stores after a backup.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.raldanex.pearbible.bbe.lite.transformers.FadeTransformer;
import com.raldanex.pearbible.bbe.lite.transformers.FlipTransformer;
import com.raldanex.pearbible.bbe.lite.transformers.NoneTransformer;
import com.raldanex.pearbible.bbe.lite.transformers.ParallaxTransformer;
import com.raldanex.pearbible.bbe.lite.transformers.ReverseTranslateTransformer;
import com.raldanex.pearbible.bbe.lite.transformers.RotateTransformer;
import com.raldanex.pearbible.bbe.lite.transformers.ScaleFadeTransformer;
import com.raldanex.pearbible.bbe.lite.transformers.ScrollTransformer;
import com.raldanex.pearbible.bbe.lite.transformers.ZoomOutTransformer;

/**
 * All state is static, so it outlives any one instance; a new instance created after finish()
 * starts from the values the previous one left.
 */
public class main extends androidx.appcompat.app.AppCompatActivity {

	public static int textColor;
	/**
	 * Average of the texture pixels sampled in onResume; backgroundColor is derived from it with
	 * FontUtils.adjustColor and 45.
	 */
	public static int dominantColor;
	public static int backgroundColor;
	/**
	 * Set to this in onCreate; updateScreenFlags acts only while it is an Activity.
	 */
	public static Context activeContext;
	/**
	 * Start of the exit window that onKeyDown opens with the first back press on the book list.
	 */
	private static long lastBackPressTime;
	public static BillingManager billingManager;
	public static DrawerMenu drawerController = new DrawerMenu();
	public static BibleDatabase database = null;
	
	/**
	 * Both stores are opened in every onResume and closed in every onStop, so they are usable only
	 * between those calls.
	 */
	public static UserStore userStore = null;
	public static DatabaseHolder noteStore = null;
	
	public static ViewPager pager;
	public static HeaderAdapter headlineAdapter;
	public static BookListAdapter bibleAdapter;
	public static BookRecord[] readFlags;

	/**
	 * Child summaries of settings.recUid; context menu items carry a position in this array as
	 * their group id.
	 */
	public static VerseRecord[] headlineRecords;
	public static BibleRecord[] bibleRecords;
	/**
	 * Output of FontUtils.sortBibleRecords over bibleRecords; the book list and its context menu
	 * index into it by row.
	 */
	public static BibleRecord[] visibleBibleRecords;
	public static BibleRecord currentBook;
	/**
	 * Page i of the pager shows chapterIds[i]; setupPager and onResume search this array for
	 * settings.recUid to pick the starting page.
	 */
	public static long[] chapterIds;
	
	public static LinearLayout naviLayout;
	public static ListView bibleListView;
	public static ListView headlineListView;
	public static Dialog activeDialog;
	public static LinearLayout mainLayout;
	
	public static AppPrefs settings;
	public static boolean transferInProgress = false;
	public static boolean cancelTransfer = false;
	/**
	 * Set to true in onResume just before the pager jumps to the saved chapter.
	 */
	public static boolean restoringPosition = false;
	public static boolean isResumed = false;
	/**
	 * Values come from database.getDepth; -1 shows the book list, 3 the pager, anything else the
	 * headline list.
	 */
	public static int viewMode = -1;
	public static boolean isLightBackground = false;
	public static ItemPagerAdapter pagerAdapter;
	public static BitmapDrawable backgroundDrawable = null;

	public static long pendingVerseId = -1;
	/**
	 * While false, onCreate forwards to SplashActivity and finishes instead of building the
	 * screen.
	 */
	public static boolean splashDone = false;
	public static boolean isRunning = false, splashStarted = false, downloadStarted = false, downloadFinished = false;
	/**
	 * Flag for the back-to-exit check. It stays 0 until the first back press on the book list.
	 */
	private static long backPressedBefore;
	
	public static CrossPromoRecord crossPromoRecord = new CrossPromoRecord();
	public static AlertRecord alertRecord = new AlertRecord();
	public static BreadcrumbRecord[] breadcrumbs = null;
	/**
	 * When true, the next onResume rebuilds the background texture, colours and pager, then clears
	 * it.
	 */
	static boolean needsRefresh = false;
	private FirebaseAnalytics analytics;
	
	public static class BookRecord{
		long id,parentId,orderId;
		int section;
	}
	static class BreadcrumbRecord{
		long id, level;
		String name;
	}
	public static class BibleRecord{
		long id;
		boolean isDownloading, downloaded, commercial, isRtl, listed;
		int version, uid, localSize, partCount, progress;
		String code, language, title, fileName, subtitle, extraInfo;
	}
	public static class VerseRecord{
		long id;
        boolean hasDescription,hasNote,hasBookmark,isRead;
        String title,description;
	}
	static class AlertRecord{
		int id;
		boolean alertDisabled;
		long startTime,endTime;
		String title,titlePt,titleEs,titleFr,titleRu,text,textPt,textEs,textFr,textRu,link,imageUrl;
	}
	static class CrossPromoRecord{
		String app,appPt,appEs,appFr,appRu,description,descriptionPt,descriptionEs,descriptionFr,descriptionRu,link,icon,screen1,screen2,screen3;
		int id;
	}
	/**
	 * Only a direct Activity instance is returned; any other context, including a wrapper around
	 * an Activity, gives null.
	 */
	public static Activity getActivity(Context context) {
	    if (context == null) {
	        return null;
	    } else if (context instanceof Activity) {
	        return (Activity)context;
	    } 
	    return null; 
	}
	/**
	 * Refreshes the action bar, drawer and screen flags first, then changes a view's visibility
	 * only when it differs. For example, viewMode 2 shows naviLayout and the headline list and
	 * hides the book list and the pager.
	 */
	public static void updateViews(boolean selectMode) {
		ActionBarManager.updateActionBar(selectMode);
		drawerController.refreshDrawerItems(activeContext);
		updateScreenFlags();
		if (viewMode==-1) {
			if(naviLayout.getVisibility()!=View.VISIBLE) naviLayout.setVisibility(View.VISIBLE);
			if(bibleListView.getVisibility()!=View.VISIBLE) bibleListView.setVisibility(View.VISIBLE);
			if(headlineListView.getVisibility()==View.VISIBLE) headlineListView.setVisibility(View.GONE);
			if(pager.getVisibility()==View.VISIBLE) pager.setVisibility(View.GONE);
		} else {
			if (viewMode==3) {
				if(naviLayout.getVisibility()==View.VISIBLE) naviLayout.setVisibility(View.GONE);
				if(bibleListView.getVisibility()==View.VISIBLE) bibleListView.setVisibility(View.GONE);
				if (headlineListView.getVisibility()==View.VISIBLE) headlineListView.setVisibility(View.GONE);
				if(pager.getVisibility()!=View.VISIBLE) pager.setVisibility(View.VISIBLE);
			} else {
				if(naviLayout.getVisibility()!=View.VISIBLE) naviLayout.setVisibility(View.VISIBLE);
				if(bibleListView.getVisibility()==View.VISIBLE) bibleListView.setVisibility(View.GONE);
				if(headlineListView.getVisibility()!=View.VISIBLE) headlineListView.setVisibility(View.VISIBLE);
				if(pager.getVisibility()==View.VISIBLE) pager.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Moves settings.recUid to its parent and loads the parent's children. For example, recUid 57
	 * with parentId 12 becomes 12, and the list scrolls to the child whose id is 57, or to row 0
	 * if none matches. With no title for recUid, it returns to the book list with recUid -1.
	 */
	public static void goUpOneLevel() {
		VerseRecord[] subItems = null;
		BibleDatabase.Title info = database.getTitle(settings.recUid);
		if (info!=null){
			long startId = settings.recUid;
			settings.recUid = info.parentId;
			viewMode = database.getDepth(settings.recUid);
			subItems = database.getChildSummaries(settings.recUid);
			headlineRecords = subItems;
			headlineAdapter.setItems(headlineRecords,true);
			int scrollIndex = 0;
			if (headlineRecords != null)
				for (int i = 0; i < headlineRecords.length; i++) {
					if (headlineRecords[i].id == startId) {
						scrollIndex = i;
						break;
					}
				}
			// Posted to the list's queue so the scroll runs after the current pass, once the new
			// items are in the adapter.
			headlineListView.post(new ScrollToPositionTask(scrollIndex));
			// A parent at depth -1 means the book list is shown again, so it is re-sorted and
			// reset too.
			if (viewMode==-1) {
				visibleBibleRecords = FontUtils.sortBibleRecords(bibleRecords);
				bibleAdapter.resetBooks();
			}
		} else {
			viewMode = -1;
			settings.recUid = -1;
			visibleBibleRecords = FontUtils.sortBibleRecords(bibleRecords);
			bibleAdapter.resetBooks();
		}
		ActionBarManager.resetSelectCount();
		updateViews(false);
		AdManager.onAppResumed();
	}
	/**
	 * The flag is always cleared first and re-added only for viewMode 3 with keepScreenOn set, so
	 * leaving the pager lets the screen sleep. Each window call has its own try, so one failure
	 * doesn't skip the rest.
	 */
	public static void updateScreenFlags() {
		Activity act = null;
		try {act = getActivity(activeContext);}
		catch (Exception e) {}
		if (act!=null) {
			try {act.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);}
			catch (Exception e) {}
			try {if (settings.keepScreenOn && viewMode==3) act.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);}
			catch (Exception e) {}
		}
	}
	/**
	 * Picks a page transformer from settings.animation 0 to 8; any other value sets none. An
	 * offscreen limit of 1 keeps one page built on each side of the current one.
	 */
	private void setupPager() {
		switch(settings.animation){
			case 0: {pager.setPageTransformer(true, new NoneTransformer());break;}
			case 1: {pager.setPageTransformer(true, new ScaleFadeTransformer());break;}
			case 2: {pager.setPageTransformer(true, new FadeTransformer());break;}
			case 3: {pager.setPageTransformer(true, new ZoomOutTransformer());break;}
			case 4: {pager.setPageTransformer(true, new ScrollTransformer());break;}
			case 5: {pager.setPageTransformer(true, new ParallaxTransformer());break;}
			case 6: {pager.setPageTransformer(true, new FlipTransformer());break;}
			case 7: {pager.setPageTransformer(true, new RotateTransformer());break;}
			case 8: {pager.setPageTransformer(true, new ReverseTranslateTransformer());break;}
			default:break;
		}
		pagerAdapter = new ItemPagerAdapter(activeContext,chapterIds);
		pager.setAdapter(pagerAdapter);
		pager.setOffscreenPageLimit(1);
		// The index of settings.recUid in chapterIds is passed on only in viewMode 3. If no id
		// matches, no position is passed.
		if (chapterIds!=null && viewMode==3) for (int i = 0; i < chapterIds.length; i++) 
			if (chapterIds[i] == settings.recUid) {pager.setCurrentItem(i, false); break;}
		// onCreate runs this once per instance, so one listener is added per instance.
		pager.addOnPageChangeListener(new PageChangeListener(this));
	}
	/**
	 * Registering both lists for context menus makes a long press call onCreateContextMenu, which
	 * builds the items handled in onContextItemSelected.
	 */
	private void setupAdapters() {
		headlineAdapter = new HeaderAdapter(getApplicationContext(), headlineRecords);
		headlineListView.setAdapter(headlineAdapter);
		headlineAdapter.notifyDataSetChanged();
		headlineListView.setOnItemClickListener(ItemClickListeners.headlineItemClickListener);
		registerForContextMenu(headlineListView);
		bibleAdapter = new BookListAdapter(getApplicationContext() , visibleBibleRecords);
		bibleListView.setAdapter(bibleAdapter);
		bibleAdapter.notifyDataSetChanged();
		bibleListView.setOnItemClickListener(ItemClickListeners.bookItemClickListener);
		registerForContextMenu(bibleListView);
		bibleListView.setDivider(getResources().getDrawable(R.drawable.divider_style_white));
		bibleListView.setDividerHeight(FontUtils.dpToPx(1));
		headlineListView.setDivider(getResources().getDrawable(R.drawable.divider_style_white));
		headlineListView.setDividerHeight(FontUtils.dpToPx(1));
	}
	/**
	 * Must run after setContentView. It also writes into DrawerMenu and ActionBarManager statics,
	 * so those classes work on this instance's views.
	 */
	public void bindViews() {
		mainLayout = findViewById(R.id.layout_main);
		DrawerMenu.drawerLayout = findViewById(R.id.drawer_layout);
		ActionBarManager.actionBar = findViewById(R.id.ll_ab);
		naviLayout = findViewById(R.id.navi_layout);
		bibleListView = findViewById(R.id.bibleView);
		headlineListView = findViewById(R.id.headlineView);
		pager = findViewById(R.id.pager);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1001 for request 1000 closes this screen as well; a NullPointerException from
		// finish is ignored.
		if (requestCode == 1000) {
			if (resultCode == 1001) try {finish();}catch (NullPointerException e){}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * The ad banner is cleared and requested again after each configuration change, such as a
	 * rotation.
	 */
	@Override public void onConfigurationChanged (final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AdManager.clearBanner();
		AdManager.buildAdRequest();
		AdManager.onAppResumed();
	}
	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case 30001:{
				AlertDialogs.showDescriptionDialog(this,headlineRecords[item.getGroupId()].id);
				break;}
			case 30000:{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				View dialogLayout = LayoutInflater.from(this).inflate(R.layout.alerts_delete_message, null);
				builder.setView(dialogLayout);
				TextView text = dialogLayout.findViewById(R.id.text);
				final CheckBox checkbox = dialogLayout.findViewById(R.id.checkbox);
				text.setText(getString(R.string.app_message_deletebook));
				checkbox.setText(getString(R.string.app_message_checkbox_delete_full));
				checkbox.setVisibility(View.VISIBLE);
				builder.setCancelable(true);
				builder.setTitle(getString(R.string.app_item_download_delete_title));
				builder.setInverseBackgroundForced(true);
				builder.setPositiveButton(R.string.app_item_yes,new BookRemoveConfirmListener(this, item, checkbox)
				).setNegativeButton(R.string.app_item_no, new MainDialogCancelListener(this));
				builder.create();
				builder.show();
				break;
			}
			case 30002:{AlertDialogs.showEditNoteDialog(this,currentBook.id,headlineRecords[item.getGroupId()].id,-1,null);break;}
			case 30003:{
				if (!userStore.isBookmarked(currentBook.id,headlineRecords[item.getGroupId()].id,-1)){
					userStore.addBookmark(currentBook.id,headlineRecords[item.getGroupId()].id,-1,null);}
				else userStore.removeBookmark(currentBook.id,headlineRecords[item.getGroupId()].id,-1);
				// Reloads the summaries so the row shows the new bookmark state.
				headlineAdapter.setItems(database.getChildSummaries(settings.recUid),true);
				break;}
			default:break;
		}
		return true;
	}
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the extras are present, settings must already be set, because it is written before
		// the splash check.
		Bundle extras = this.getIntent().getExtras();
		// All three extras must be present. They override the saved position; the splash gets
		// them and hands them back, so the position survives the splash round trip.
		if (extras!=null && extras.getString("RANDOM_VERSE_BIBLE")!=null && extras.getString("RANDOM_VERSE_ID")!=null && extras.getString("RANDOM_VERSE_VERSE_NUM")!=null) {
			settings.curDbName = extras.getString("RANDOM_VERSE_BIBLE");
			settings.recUid = new Long(extras.getString("RANDOM_VERSE_ID"));
			// Extras are parsed strings, and a non-numeric value throws. The verse number is
			// 1-based and the index 0-based: "5" gives lastVerseIndex 4.
			settings.lastVerseIndex = new Integer(extras.getString("RANDOM_VERSE_VERSE_NUM")).intValue()-1;
			// A cold start has no database yet; the main that the splash starts sets the view mode.
			if (database != null) viewMode = database.getDepth(settings.recUid);
		}
		// The splash gets the same extras. finish and return keep the rest of onCreate from
		// running without a splash.
		if (!splashDone) {
			try{startActivity(new Intent(this, SplashActivity.class).putExtras(getIntent()));}catch (Exception e) {}
			finish();
			return;
		}
		isRunning = true;
		getSupportActionBar().hide();
		analytics = FirebaseAnalytics.getInstance(this);
		AdManager.initAds(this);
		// Order matters: the layout must be set before bindViews looks up views, and bindViews
		// must fill pager before setupPager uses it.
		setContentView(R.layout.activities_main);
		activeContext = this;
		bindViews();
		setupPager();
		AdManager.buildAdRequest();
		drawerController.setupDrawer(this);
		ActionBarManager.updateActionBar(false);
		billingManager = new BillingManager(this);
		setupAdapters();
		FontUtils.setupListView(bibleListView);
		FontUtils.setupListView(headlineListView);
		updateViews(false);
		// Uses the colour left by the last onResume refresh; before any refresh it is the int
		// default 0.
		mainLayout.setBackgroundColor(backgroundColor);
		textColor = FontUtils.grey(true,settings.fontBrightness);
		settings.launchCounterForever++;
		
		settings.rateusLaunchCounter++;

		// The download dialog appears only on the launch that makes the counter exactly 1.
		if(settings.rateusLaunchCounter == 1) 
			AlertDialogs.showDownloadDialog(FontUtils.findLanguageIndex());
		long now = System.currentTimeMillis();
		// whole days since the last successful download
		long dayCount = (now - settings.lastSuccessfulDownloadDate) / 86400000L;
		// Both branches run on the shared thread pool, not the serial AsyncTask executor.
		if(dayCount > settings.downloadEvery) new CrossFileDownloadTask(this,activeContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else new UpdateCheckTask(this,activeContext,System.currentTimeMillis()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * info.id, the adapter's row id, serves as both the array index and the menu group id, so it
	 * must equal the row position.
	 */
	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v,
									final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (v.getId() == R.id.bibleView){
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// Delete is offered only for a book that is not downloading and whose file exists in a
			// known location.
			if (!visibleBibleRecords[(int)info.id].isDownloading&&database.existsInAnyLocation(visibleBibleRecords[(int)info.id].fileName))
				menu.add((int) info.id, 30000, 0, "  " + getString(R.string.app_item_delete));
		}
		if (v.getId() == R.id.headlineView){
			final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			if (database.getBookInfo(headlineRecords[(int)info.id].id).description != null)
				menu.add((int) info.id, 30001, 0, "  " + getString(R.string.app_item_description));
			menu.add((int) info.id, 30002, 0, "  " + getString(R.string.app_item_note));
			// One item id, 30003, carries either label; onContextItemSelected checks the bookmark
			// state again to pick add or remove.
			if (!userStore.isBookmarked(currentBook.id,headlineRecords[(int)info.id].id,-1))
				menu.add((int) info.id, 30003, 0, "  " + getString(R.string.app_item_do_bookmark));
			else menu.add((int) info.id, 30003, 0, "  " + getString(R.string.app_item_delete_bookmark));
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		isRunning = false;
		AdManager.clearBanner();
		BillingManager.destroy();
		try{if (backgroundDrawable!=null && backgroundDrawable.getBitmap()!=null) backgroundDrawable.getBitmap().recycle();}catch (Exception e) {}
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if (viewMode==-1){
				// a second back press within 15 seconds closes the app
				if (backPressedBefore==0 || System.currentTimeMillis() - lastBackPressTime >=15000){
					lastBackPressTime = System.currentTimeMillis();
					backPressedBefore = 1;
					Toast.makeText(this, R.string.app_message_exit, Toast.LENGTH_SHORT).show();
				} else finish();
			}
			else {
				if (viewMode==3 && ActionBarManager.getSelectCount()>0){
					ActionBarManager.resetSelectCount();
					ActionBarManager.clearSelectedRows();
					ActionBarManager.updateActionBar(false);
				}
				else goUpOneLevel();
			}
			return true;}
		else if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (DrawerMenu.drawerLayout.isDrawerOpen(Gravity.START)) DrawerMenu.drawerLayout.closeDrawers();
			else DrawerMenu.drawerLayout.openDrawer(Gravity.LEFT);
			return true;
		} else return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause() {
		Log.e("102500","OnPause");
		AdManager.pauseBanner();
		isResumed = false;
		super.onPause();
		// The selection is cleared before reading the top visible verse, which is saved with the
		// settings.
		ActionBarManager.clearSelectedRows();
		ActionBarManager.updateActionBar(false);
		settings.lastVerseIndex = ActionBarManager.getTopVisibleVerse();
		settings.save();
	}
	@Override
	public void onResume() {
		AdManager.resumeBanner();
		isResumed = true;
		super.onResume();
		database.ensureOpen();
		userStore.open();
		noteStore.open();
		if (needsRefresh){
			Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("drawable/" + settings.background + "_x", null, getPackageName()));
			// If the texture named by settings.background doesn't decode, a fixed default texture
			// is used.
			if(bgBitmap==null) bgBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("drawable/canvas_01_x", null, getPackageName()));
			bgBitmap = FontUtils.scaleAndShift(bgBitmap, settings.backgroundContrast, settings.backgroundBrightness);
			// The saturation setting is offset by 100, so a setting of 0 passes 100.
			bgBitmap = FontUtils.saturate(bgBitmap,settings.backgroundSaturation + 100);
			bgBitmap = FontUtils.hueRotate(bgBitmap,settings.backgroundHue);
			backgroundDrawable = new BitmapDrawable(bgBitmap);
			backgroundDrawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
			// sample a few pixels of the texture to derive the layout colour
			int[] pixels = {bgBitmap.getPixel(0,0),bgBitmap.getPixel(1,0),bgBitmap.getPixel(2,0),bgBitmap.getPixel(3,0),bgBitmap.getPixel(4,0),bgBitmap.getPixel(5,0),bgBitmap.getPixel(0,3),bgBitmap.getPixel(1,3),bgBitmap.getPixel(2,3),bgBitmap.getPixel(3,3),bgBitmap.getPixel(4,3),bgBitmap.getPixel(5,3),bgBitmap.getPixel(0,5),bgBitmap.getPixel(1,5),bgBitmap.getPixel(2,5),bgBitmap.getPixel(3,5),bgBitmap.getPixel(4,5),bgBitmap.getPixel(5,5),bgBitmap.getPixel(0,7),bgBitmap.getPixel(1,7),bgBitmap.getPixel(2,7),bgBitmap.getPixel(3,7),bgBitmap.getPixel(4,7),bgBitmap.getPixel(5,7)};
			dominantColor = FontUtils.averageColor(pixels);
			if (FontUtils.isLight(this, dominantColor)) isLightBackground = false;
			else isLightBackground = true;
			backgroundColor = FontUtils.adjustColor(dominantColor, 45);
			mainLayout.setBackgroundColor(backgroundColor);
			switch(settings.animation){
				case 0: {pager.setPageTransformer(true, new NoneTransformer());break;}
				case 1: {pager.setPageTransformer(true, new ScaleFadeTransformer());break;}
				case 2: {pager.setPageTransformer(true, new FadeTransformer());break;}
				case 3: {pager.setPageTransformer(true, new ZoomOutTransformer());break;}
				case 4: {pager.setPageTransformer(true, new ScrollTransformer());break;}
				case 5: {pager.setPageTransformer(true, new ParallaxTransformer());break;}
				case 6: {pager.setPageTransformer(true, new FlipTransformer());break;}
				case 7: {pager.setPageTransformer(true, new RotateTransformer());break;}
				case 8: {pager.setPageTransformer(true, new ReverseTranslateTransformer());break;}
				default:break;
			}
			pagerAdapter = new ItemPagerAdapter(activeContext,chapterIds);
			pager.setAdapter(pagerAdapter);
			// In the pager the saved chapter's page is restored; in other modes the headline list
			// is reloaded for recUid.
			if (viewMode==3) {
				for (int i = 0; i < chapterIds.length; i++) 
					if (chapterIds[i] == settings.recUid) {restoringPosition = true;pager.setCurrentItem(i, false); break;}
			}
			else headlineAdapter.setItems(database.getChildSummaries(settings.recUid),true);
			updateViews(false);
		}
		// Cleared even when it was already false, so one refresh covers any number of requests.
		needsRefresh = false;
	}
	@Override
	public void onStop() {
		isResumed = false;
		super.onStop();
		UserStore.createBackup(AppConstants.dataDir, "before_exit_backup.bk");
		noteStore.close();
		userStore.close();
		database.closeDatabase();
		settings.save();
	}
}
