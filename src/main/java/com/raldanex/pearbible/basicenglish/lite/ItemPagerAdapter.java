/*
 * Builds one pager page per entry in itemIds and tears it down again when the pager lets go of it.
 * Each page is inflated from pager_item and themed from the shared state in main and AppPrefs. It
 * is then added to the pager and cached under its chapter id so getItemView can find it.
 * setItemsClickable and clearSelection walk verse rows that this class does not create itself.
 * They find the rows by generated view ids, 50000 + n for verse rows, 100000 + n for quote rows
 * and row id + 10000 for menus, so those ids must run without gaps from n = 0.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

///////////////////////////////////////////////////////////////////////////////////////
// Adapter for pager
///////////////////////////////////////////////////////////////////////////////////////
	
public class ItemPagerAdapter extends PagerAdapter {
	
    LayoutInflater inflater;
    long[] itemIds;
    /**
     * Keyed by (int) main.chapterIds[position], not by pager position. getItemView reads the same
     * map, so its argument must be such a chapter id.
     */
    SparseArray<View> viewCache = new SparseArray<View>();
    
    public ItemPagerAdapter(Context context, long[] itemIds) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemIds = itemIds;
    }

    @Override
    public int getCount() {
    	// A null id list counts as zero pages.
    	return itemIds != null ? itemIds.length : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup pager, int position) {

    	if (itemIds == null) return null;
    	if (itemIds.length == 0) return null;
    	
    	// attachToRoot is false so inflate returns the page itself rather than the pager; the page
    	// is attached by addView further down.
    	View view = inflater.inflate(R.layout.pager_item, pager, false);

    	final LinearLayout
    	ll_reward = view.findViewById(R.id.ll_reward),
    	ll_buy = view.findViewById(R.id.ll_buy),
    	ll_lock = view.findViewById(R.id.ll_lock),
    	ll_menu = view.findViewById(R.id.ll_ab_menu);

    	ImageView 
    	img_reward = view.findViewById(R.id.img_reward),
    	img_buy = view.findViewById(R.id.img_buy),
    	img_lock = view.findViewById(R.id.img_lock),
    	img_menu = view.findViewById(R.id.img_ab_menu);
    	
    	LinearLayout sv_layout = view.findViewById(R.id.sv_layout);
    	ScrollView sv = view.findViewById(R.id.sv); 

    	// Disabled ads hide both the reward and buy buttons; a recent ad hides only the reward
    	// button, even when ads are on.
    	if (!AdManager.isAdsEnabled()) {
    		ll_reward.setVisibility(View.GONE);
    		ll_buy.setVisibility(View.GONE);
    	}
    	if (AdManager.wasShownRecently()) {
    		ll_reward.setVisibility(View.GONE);
    	}
    	
    	// The scroll view's background takes the shared dominant colour.
    	sv.setBackgroundColor(main.dominantColor);
    	
    	// Text
    	final int dp = FontUtils.dpToPx(1);
        // dp is one dp in pixels. Verse-number style 1 drops the left padding; otherwise every side
        // gets 3dp except the bottom, which gets 4dp.
        if (AppPrefs.verseNumStyle == 1L) {
        	sv_layout.setPadding(0, dp * 3, dp * 3, dp * 4);
        } else {
        	sv_layout.setPadding(dp * 3, dp * 3, dp * 3, dp * 4);
        }
    	
        if (itemIds != null) {
	    	if (itemIds.length > position) {
	    		// Icons, click handlers and the stats task are set up only when the chapter text exists;
	    		// otherwise the page shows without them.
	    		if (main.database.getChapterText(itemIds[position]) != null) {
	
	    	    	img_reward.setImageDrawable(main.activeContext.getResources().getDrawable(main.isLightBackground ? R.drawable.btn_reward_white : R.drawable.btn_reward));
	    	    	img_buy.setImageDrawable(main.activeContext.getResources().getDrawable(main.isLightBackground ? R.drawable.btn_buy_white : R.drawable.btn_buy));
	    	    	img_lock.setImageDrawable(main.activeContext.getResources().getDrawable(AppPrefs.lockClick ? (main.isLightBackground ? R.drawable.btn_lock_white : R.drawable.btn_lock) : (main.isLightBackground ? R.drawable.btn_unlock_white : R.drawable.btn_unlock)));
	    	    	img_menu.setImageDrawable(main.activeContext.getResources().getDrawable(main.isLightBackground ? R.drawable.btn_menu_white: R.drawable.btn_menu));
	    	    	
	    	        ll_reward.setOnClickListener(new RewardedAdClickListener(this));
	    	        ll_buy.setOnClickListener(new ShowBuyDialogClickListener(this));
	    	        ll_lock.setOnClickListener(new LockToggleClickListener(this, view, img_lock));
	    	        ll_menu.setOnClickListener(new DrawerOpenClickListener(this));
	    	        
					// The thread-pool executor lets this task run alongside other AsyncTasks
					// instead of queueing on the default serial executor. The cast requires the
					// page root to be a FrameLayout.
					new BookStatsTask(
							main.activeContext,
							(FrameLayout) view,
							main.currentBook.id,
							main.chapterIds[position]
							).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    		}
	    	}
        }
    	
        // The page is added even when the chapter text is missing, just without its icons and
        // handlers.
        pager.addView(view);
        
        // main.chapterIds must have at least position + 1 entries here; otherwise this throws
        // after the view was already added.
        viewCache.put((int) main.chapterIds[position], view);

        return view;
    }
    
    /**
     * Goes through rows n = 0, 1, 2 and so on. It sets the clickable flag on each quote row that
     * has a second child. For each verse row it sets its button's clickable flag, rebuilds the
     * button's background and recolours its text. The loop ends at the first missing verse row id,
     * after that index's quote row has been handled.
     */
    public void setItemsClickable(View view, boolean clickable) {

        LinearLayout quoteRow, verseRow;
        int count = 0;
        // Right-to-left layout applies only when a book is loaded, recUid is not -1 and the book
        // is marked RTL.
        boolean isRtl = main.currentBook != null && AppPrefs.recUid != -1 && main.currentBook.isRtl;
        do {
        	verseRow = view.findViewById(50000 + count);
        	quoteRow = view.findViewById(100000 + count);
        	
        	if (quoteRow != null) {
        		if ((LinearLayout) quoteRow.getChildAt(1) != null) {
        			try { quoteRow.setClickable(clickable); } catch (Exception e) {}
        		}
        	}
        	
        	if (verseRow == null) return;
    	
	        LinearLayout btn = (LinearLayout) verseRow.getChildAt(0);
	        if (btn != null) {
	        	btn.setClickable(clickable);
	        	final int defColor = main.activeContext.getResources().getColor(R.color.transparent);
	        	int color = defColor;
	        		// Reads the colour from the third state child of the button's
	        		// StateListDrawable. If the background has any other shape the cast throws,
	        		// and color stays transparent.
	        		try { color = ((ColorGradientDrawable) ((DrawableContainer.DrawableContainerState) ((StateListDrawable) btn.getBackground()).getConstantState()).getChildren()[2]).getColorValue(); }
	        		catch (Exception e) {}
	        	// The background is rebuilt with the same colour for both states, so its clickable
	        	// look follows the new flag.
	        	btn.setBackground(FontUtils.createThemedButtonDrawable(5, 2, color, color, clickable, false));
	        	TextView tv_reference;
	        	JustifiedTextView tv_text;
	            // Child order depends on isRtl: right to left the text is child 0, otherwise child 2.
	            // The reference is child 1 in both layouts.
	            if (!isRtl) {
	                tv_reference = (TextView) btn.getChildAt(1);
	                tv_text = (JustifiedTextView) btn.getChildAt(2);
	            } else {
	                tv_reference = (TextView) btn.getChildAt(1);
	                tv_text = (JustifiedTextView) btn.getChildAt(0);
	            }
	            // Text colour contrasts with the button colour and depends on whether
	            // click-locking is off.
	            tv_reference.setTextColor(FontUtils.contrastColorStateList(color, !AppPrefs.lockClick));
	            tv_text.setTextColor(FontUtils.contrastColorStateList(color, !AppPrefs.lockClick));
	        }
	        count++;
        } while (true);
    }
    
    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {

        try {
        	// The page background is cleared before removal; an OutOfMemoryError here is swallowed
        	// so removal still goes ahead.
        	LinearLayout sv_layout = ((View) view).findViewById(R.id.sv_layout);
        	if (sv_layout != null) {
        		if (sv_layout.getBackground() != null) {
        			sv_layout.setBackground(null);
        		}
        	}
        } catch (Exception e) {} catch (OutOfMemoryError e) {}
    	
    	// Removes the cache entry under the same chapter-id key instantiateItem used; a position
    	// outside main.chapterIds is ignored.
    	try { viewCache.remove((int) main.chapterIds[position]); } catch (ArrayIndexOutOfBoundsException e) {}
        try { collection.removeView( (View) view); } catch (OutOfMemoryError e) {}
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Every page object must be a FrameLayout, or this cast throws.
        return view == ((FrameLayout) object);
    }
    
    public View getItemView(int position) {
    	// -1 means no page and yields null without touching the cache.
    	if (position == -1) return null;
		return viewCache.get(position);
    }
    
    /**
     * Deselects every selected verse button and hides that row's menu, found at the row id plus
     * 10000: verse row 50003 uses menu 60003. The loop ends at the first missing verse row.
     */
    public void clearSelection(View rootView) {
        int count = 0; LinearLayout verseRow; LinearLayout button;
        do {
        	verseRow = rootView.findViewById(50000 + count);
        	if (verseRow == null) { return; }
        	button = (LinearLayout) verseRow.getChildAt(0);
			if (button != null && button.isSelected()) {
				button.setSelected(false);
				LinearLayout menu = rootView.findViewById(verseRow.getId() + 10000);
				menu.setVisibility(View.GONE);
			}
			count++;
		} while (true);
    }
}
