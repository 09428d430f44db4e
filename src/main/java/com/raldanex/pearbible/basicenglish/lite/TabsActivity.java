/*
 * Shows three tabs over a ViewPager, each page listing rows from a UserStore cursor for
 * main.currentBook. onCreate sends the user to SplashActivity and finishes when data is not ready.
 * Otherwise it builds the action bar and tab check boxes, takes the starting tab from the "tab"
 * extra, opens the store and loads the cursors. onResume reopens the store, reloads the cursors
 * and installs a fresh pager adapter. onPause closes the cursors and then the store. The store,
 * cursors, pager and current tab are static, so they outlive any one instance.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class TabsActivity extends AppCompatActivity {
	
	/**
	 * Opened in onCreate and onResume, and closed in onPause.
	 */
	public static UserStore database = new UserStore();
	
	/**
	 * Replaced by each loadCursors call; closeCursors releases the old ones first, as onResume
	 * does.
	 */
	public static Cursor colorsCursor, bookmarksCursor, notesCursor;
	static ViewPager pager;
	TabsPagerAdapter pagerAdapter = null;
	
	/** The index of tabs. */
	private final int[] tabIndices = new int[] {
	        0, 1, 2
	    };
	/**
	 * Pager position of the selected tab: 0, 1 or 2. Any other value leaves every tab in its
	 * layout default, because the switch's default case does nothing.
	 */
	static int currentTab = 0;
	public static boolean forceReload = false, dataReady = false, dialogShown = false;
	
	/**
	 * A disabled CheckBox receives no clicks, so tapping the tab already selected does nothing.
	 */
	void highlightTab(CheckBox cb, View v) {
		cb.setChecked(true);
		cb.setEnabled(false);
        cb.setTextColor(getResources().getColor(R.color.white_color));
        v.setBackgroundColor(getResources().getColor(R.color.green_clear)); 
	}

	/**
	 * Re-enables the tab so it can be tapped again.
	 */
	final void resetTab(CheckBox cb, View v) {
		cb.setChecked(false);
		cb.setEnabled(true);
        cb.setTextColor(getResources().getColor(R.color.black_color));
        v.setBackgroundColor(getResources().getColor(R.color.black15Alfa)); 
	}


	/**
	 * Each field is set to null after closing, so a second call closes nothing twice.
	 */
	private static void closeCursors() {
		if (colorsCursor != null) colorsCursor.close();
		colorsCursor = null;
		if (bookmarksCursor != null) bookmarksCursor.close();
		bookmarksCursor = null;
		if (notesCursor != null) notesCursor.close();
		notesCursor = null;
	}
	
	
	/**
	 * Needs main.currentBook to be non-null and the store to be open. Each call opens three new
	 * cursors without closing the current ones.
	 */
	static void loadCursors() {
    	colorsCursor = database.getColors(main.currentBook.id);
    	bookmarksCursor = database.getBookmarks(main.currentBook.id);
    	notesCursor = database.getNotes(main.currentBook.id);
	}
	
  
	/**
	 * Confirmation dialog: "yes" goes to DeleteConfirmListener with the list, tab and empty text,
	 * and "no" goes to DeleteFromGroupsClickListener. Both get the don't-show-again checkbox.
	 */
	public void showDeleteDialog(int tab, ListView list, TextView emptyText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Get the layout inflater
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.alerts_delete_warning, null);
		builder.setView(v);
		builder.setTitle(getString(R.string.app_delete_confirmation_title));
		builder.setInverseBackgroundForced(true);
		final CheckBox dontShowAgainBox = v.findViewById(R.id.checkBox);
		
		// Add the buttons
		builder.setPositiveButton(getString(R.string.app_item_yes), new DeleteConfirmListener(this,list,tab,emptyText,dontShowAgainBox));
		builder.setNegativeButton(getString(R.string.app_item_no), new DeleteFromGroupsClickListener(this,dontShowAgainBox));
		
		AlertDialog alert = builder.create();
		alert.show();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// When data is not ready, SplashActivity is started only if main.splashStarted is false.
		// finish() inside onCreate leads straight to onDestroy, so onResume and onPause never run
		// for this instance.
		if (!dataReady) {
			if (!main.splashStarted) {
				try {	
					Intent i = new Intent(this, SplashActivity.class);
					setResult(1001, i);
					startActivity(i);
				} catch (Exception e) {
				}
			}
			finish();
			return;
		} 
		
		getSupportActionBar().hide();

		// Inflate the custom view
		LayoutInflater inflater = (LayoutInflater) main.activeContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout actionBarView = (LinearLayout)inflater.inflate(R.layout.action_bar_tabs, null);
		
		if (main.currentBook != null && AppPrefs.recUid != -1) {
			actionBarView = (LinearLayout)inflater.inflate(R.layout.action_bar_tabs, null);
		}

		// Must come before the findViewById calls below, which look up views in this layout.
		setContentView(R.layout.activities_tabs);
        
        LinearLayout mainLayout = findViewById(R.id.ll_main);
        mainLayout.setBackgroundColor(getResources().getColor(R.color.white80_color));
          
        ((LinearLayout)findViewById(R.id.ll_ab)).addView(actionBarView);
        
        // Runs after the action bar view is added, because it looks up the ab_ll_* buttons inside
        // it.
        setupActionBar();
        
        // setup action bar for tabs
        CheckBox tabColors = findViewById(R.id.tab_colors);
        CheckBox tabBookmarks = findViewById(R.id.tab_bookmarks);
        CheckBox tabNotes = findViewById(R.id.tab_notes);
        final View underlineColors = findViewById(R.id.underline_colors);
        final View underlineBookmarks = findViewById(R.id.underline_bookmarks);
        final View underlineNotes = findViewById(R.id.underline_notes);
        
        // getInt returns 0 when "tab" is absent. Without any extras, currentTab keeps its static
        // value from an earlier instance.
        final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			currentTab = extras.getInt("tab");
		}
         
		pager = findViewById(R.id.pager);
        
		// action bar tabs setup
        tabColors.setOnClickListener(new ColorsTabClickListener(this,tabColors,underlineColors,tabBookmarks,underlineBookmarks,tabNotes,underlineNotes));  
        tabBookmarks.setOnClickListener(new BookmarksTabClickListener(this,tabBookmarks,underlineBookmarks,tabColors,underlineColors,tabNotes,underlineNotes));  
        tabNotes.setOnClickListener(new NotesTabClickListener(this,tabNotes,underlineNotes,tabColors,underlineColors,tabBookmarks,underlineBookmarks));  
        
        // Highlights the starting tab and resets the other two.
        switch (currentTab) {
			case 0:
				highlightTab(tabColors,underlineColors);
				resetTab(tabBookmarks,underlineBookmarks);
				resetTab(tabNotes,underlineNotes);
				break;
			case 1:
				highlightTab(tabBookmarks,underlineBookmarks);
				resetTab(tabColors,underlineColors);
				resetTab(tabNotes,underlineNotes);
				break;
			case 2:
				highlightTab(tabNotes,underlineNotes);
				resetTab(tabColors,underlineColors);
				resetTab(tabBookmarks,underlineBookmarks);
				break;
			default:
				break;        		
        };
       
        // The store is initialized with this activity and opened before loadCursors reads from it.
        database.initialize(this);
		database.open();
		
        loadCursors();
        // Receives the same three tab and underline pairs as the click listeners.
        pager.addOnPageChangeListener(
                new TabPageChangeListener(this,tabColors,underlineColors,tabBookmarks,underlineBookmarks,tabNotes,underlineNotes));
        
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("101500","onPause");
    	// Cursors are closed before the store they came from.
    	closeCursors();
    	database.close();
    }

    @Override
    public void onResume() {    	
        super.onResume();
        
        // Reopens the store closed in onPause.
        database.open();
		
        // onCreate's cursors are still open on the first resume.
        closeCursors();
        loadCursors();

        // A new adapter on every resume rebuilds all pages from the freshly loaded cursors.
        pagerAdapter = new TabsPagerAdapter(this, tabIndices);
        pager.setAdapter(pagerAdapter);
        
        // Called after setAdapter, since the pager needs its pages before it can select one.
        pager.setCurrentItem(currentTab);
        
        // With only three pages, a limit of 3 keeps every page instantiated, so views holds all of
        // them.
        pager.setOffscreenPageLimit(3);
               
    }
    
     
    void setupActionBar() {
    	LinearLayout homeButton = findViewById(R.id.ab_ll_home);
    	LinearLayout selectButton = findViewById(R.id.ab_ll_select);
    	LinearLayout deleteButton = findViewById(R.id.ab_ll_delete);

		homeButton.setOnClickListener(new FinishClickListener(this));
    	
		selectButton.setOnClickListener(new SelectClickListener(this));
	    
		deleteButton.setOnClickListener(new TabsDeleteClickListener(this));
   
    }
    
    /**
     * Inflates one tabs_pager_item per position and binds that position's cursor to a list
     * adapter. Each inflated layout is kept in views by position so getViewAt can return it.
     */
    public class TabsPagerAdapter extends PagerAdapter {

        SparseArray<View> views = new SparseArray<View>();
        final TabsActivity activity = TabsActivity.this;

        LayoutInflater inflater;
        int[] tabIndices;

        @SuppressWarnings({ "rawtypes", "unchecked" })
        public TabsPagerAdapter(Context context, int[] tabIndices) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.tabIndices = tabIndices;
        }

        @Override
        public int getCount() {
            // A null index array gives a pager with no pages.
            if (tabIndices != null)
                return tabIndices.length;
            else
                return 0;
        }
        
		@Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.tabs_pager_item, container, false);
        	
        	boolean empty = false;
            ListView listView = itemLayout.findViewById(R.id.list);
            TextView emptyText = itemLayout.findViewById(R.id.txt);
        	Cursor cursor = null;
        	// Position 0 uses colorsCursor, 1 uses bookmarksCursor and 2 uses notesCursor. Any
        	// other position leaves cursor null, so the page shows the empty text.
        	switch (position) {
	        		case 0:
	        			cursor = colorsCursor;
	            		if (cursor != null && cursor.getCount() > 0) {
	                        HighlightListAdapter dbAdapter = new HighlightListAdapter(R.layout.row_color, cursor, listView);
	                        listView.setAdapter(dbAdapter);
	                        dbAdapter.notifyDataSetChanged();
	                    }
	        			
	        			break;
	        		case 1:
	        			cursor = bookmarksCursor;
	            		if (cursor != null && cursor.getCount() > 0) {
	                        BookmarkListAdapter dbAdapter = new BookmarkListAdapter(R.layout.row_bookmark, cursor, listView);
	                        listView.setAdapter(dbAdapter);
	                        dbAdapter.notifyDataSetChanged();
	                    }
	                    
	        			break;
	        		case 2:
	            		cursor = notesCursor;
	            		if (cursor != null && cursor.getCount() > 0) {
	                        NoteListAdapter dbAdapter = new NoteListAdapter(R.layout.row_note, cursor, listView);
	                        listView.setAdapter(dbAdapter);
	                        dbAdapter.notifyDataSetChanged();
	                    }
	                    
	        			break;
	        }
        	
            // A null or zero-row cursor counts as empty; with no bookmarks, page 1 hides the list
            // and shows emptyText.
            if (cursor == null || cursor.getCount() == 0) empty = true;

           if (empty) {
        		listView.setVisibility(View.GONE);
    	    	emptyText.setVisibility(View.VISIBLE);    		
        	} else {
        		// Multi-choice and item-click listeners are attached only to lists that have rows.
        		listView.setMultiChoiceModeListener(new MultiChoiceListener(this));
        		                              
        		listView.setOnItemClickListener(new TabItemClickListener(this,position));        		
        		
        		listView.setVisibility(View.VISIBLE);
        		emptyText.setVisibility(View.GONE);
        	} 
        	
	        container.addView(itemLayout);
            // put replaces any earlier view stored for the same position.
            views.put(position, itemLayout);
            
            return itemLayout;
        }

        
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
            // Dropped from views so getViewAt stops returning the removed layout.
            views.remove(position);
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the layout itself as the page key.
            return view == object;
        }

        public View getViewAt(int position) {
            // -1 returns null; any other position without a stored page also yields null from
            // SparseArray.get.
            if (position != -1)
                return views.get(position);

            return null;
        }

    }
    
}
