/*
 * Keeps the app's custom action bar in step with the screen and works on the verse rows of the
 * page currently shown in the pager. The number of selected verses and main's viewMode pick one of
 * three bar states. updateActionBar inflates and wires the matching layout only when the state
 * changes, then refreshes titles and visibility. setSelectMode, resetSelectCount and
 * clearSelectedRows keep the count in step with the rows, and the remaining helpers find rows by
 * their ids. All state is static and shared with main, such as activeContext, settings.recUid,
 * currentBook and pagerAdapter.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class ActionBarManager extends main{
    /**
     * Any count above 0 puts the bar into INSELECT. Each setSelectMode call adds or removes one,
     * and resetSelectCount resets the count to 0.
     */
    private static int selectCount = 0;
    /**
     * Holds the inflated bar as its only child, and must be assigned before updateActionBar runs,
     * since that method reads and replaces its children.
     */
    public static LinearLayout actionBar;

    /**
     * Called with true when a row is selected and false when one is deselected. The count isn't
     * clamped, so an extra false call takes it below 0, and updateActionBar treats that as no
     * selection.
     */
    public static void setSelectMode(boolean selected){
        selectCount = selected ? selectCount + 1 : selectCount - 1;
        onSelectionChanged();
    }

    /**
     * One selected verse as getSelectedVerses fills it: the verse text and its 1-based position as
     * a string.
     */
    static class SelectedVerse{
        String text;
        String position;
    }

    enum ActionBarState{
        INHOME,
        INBIBLE,
        INSELECT
    }

    private static void onSelectionChanged(){
    }

    public static void updateActionBar(boolean selectMode){
        final Context appContext = activeContext.getApplicationContext();
        final LayoutInflater inflater = (LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ActionBarState newState = null;
        ActionBarState currentState = null;

        // Selection wins over the view. With selectCount 2 the state is INSELECT whatever viewMode
        // is. With no selection, viewMode -1 gives INHOME and any other value, such as 3, gives
        // INBIBLE.
        if(selectCount > 0)
            newState = ActionBarState.INSELECT;
        else
        if(viewMode == -1)
            newState =ActionBarState.INHOME;
        else
            newState = ActionBarState.INBIBLE;

        // The current state is read back from the tag of the bar's first child, so every inflated
        // layout must get one of these three tags. An empty bar leaves currentState null, which forces
        // a rebuild.
        if(actionBar.getChildCount() > 0){
            String tag = (String) actionBar.getChildAt(0).getTag();
            // The tag is cast to String, and any value other than INBIBLE or INHOME is taken as
            // INSELECT.
            if(tag.equals("INBIBLE"))
                currentState = ActionBarState.INBIBLE;
            else
            if(tag.equals("INHOME"))
                currentState = ActionBarState.INHOME;

            else
                currentState = ActionBarState.INSELECT;
        }

        LinearLayout barLayout = null;

        // Rebuilding only on a change keeps the existing layout and its listeners across repeated
        // calls in one state, while the INBIBLE styling and titles below run on every call.
        if(newState != currentState) {
            actionBar.removeAllViews();

            switch(newState) {
                case INHOME: {
                    // The home bar is hidden here and again below, but it is still built so that
                    // its tag records the state for the next call.
                    actionBar.setVisibility(View.GONE);
                    barLayout = (LinearLayout) inflater.inflate(R.layout.action_bar_custom_home, null);
                    barLayout.setTag("INHOME");
                    View viewBuy = barLayout.findViewById(R.id.ab_ll_buy);
                    View viewHome = barLayout.findViewById(R.id.ab_ll_home);
                    View viewMenu = barLayout.findViewById(R.id.ab_ll_menu_left);

                    viewMenu.setOnClickListener(new SideMenuOpenClickListener());
                    viewBuy.setOnClickListener(new BuyDialogClickListener());
                    viewHome.setOnClickListener(new ShowPromoDialogClickListener());
                }break;
                case INBIBLE:{
                    barLayout = (LinearLayout) inflater.inflate(R.layout.action_bar_custom_default, null);
                    if(currentBook != null && settings.recUid != -1)
                        barLayout = (LinearLayout) inflater.inflate(R.layout.action_bar_custom_default, null);
                    barLayout.setTag("INBIBLE");
                    View backView = barLayout.findViewById(R.id.ab_ll_back);
                    View bookmarkView = barLayout.findViewById(R.id.ab_ll_bookmarks);
                    View menu = barLayout.findViewById(R.id.ab_ll_menu);

                    menu.setOnClickListener(new NavigationClickListener());

                    backView.setOnLongClickListener(new HomeMenuLongClickListener());
                    backView.setOnClickListener(new LevelUpClickListener());

                    bookmarkView.setOnClickListener(new QuickBookmarkClickListener());
                    bookmarkView.setOnLongClickListener(new BookmarkListLongClickListener());

                }
                break;
                case INSELECT:{
                    barLayout = (LinearLayout) inflater.inflate(R.layout.action_bar_custom_select_mode, null);
                    if(currentBook != null && settings.recUid != -1)
                        barLayout = (LinearLayout) inflater.inflate(R.layout.action_bar_custom_select_mode, null);
                    barLayout.setTag("INSELECT");
                    View backView = barLayout.findViewById(R.id.ab_ll_back);
                    View shareView = barLayout.findViewById(R.id.ab_ll_share);
                    View copyView = barLayout.findViewById(R.id.ab_ll_copy);
                    View fillView = barLayout.findViewById(R.id.ab_ll_fill);
                    View settingsView = barLayout.findViewById(R.id.ab_ll_menu_left);

                    settingsView.setOnClickListener(new SelectModeMenuClickListener());
                    backView.setOnClickListener(new ClearSelectionClickListener());
                    copyView.setOnClickListener(new CopyVerseListener());
                    shareView.setOnClickListener(new ShareVerseListener());
                    fillView.setOnClickListener(new PaletteDialogClickListener());
                }
                break;
            }

            // The same fade-in is set on the bar when entering select mode and when leaving it.
            if(newState == ActionBarState.INSELECT) {
                actionBar.setAnimation(AnimationUtils.loadAnimation(activeContext, R.anim.fade_in));
            }

            if(currentState == ActionBarState.INSELECT) {
                actionBar.setAnimation(AnimationUtils.loadAnimation(activeContext, R.anim.fade_in));
            }

            if(barLayout != null)
                actionBar.addView(barLayout);
        }

        // In the bible state, viewMode 3 hides the bar. Otherwise the first child gets the shaded
        // background, the back icon is swapped when a book and record are open, and the bookmark
        // icon is set.
        if(newState == ActionBarState.INBIBLE) {
            if(viewMode == 3) {
                actionBar.setVisibility(View.GONE);
            } else {
                FontUtils.applyColorShaderBackground(actionBar.getChildAt(0), activeContext.getResources().getColor(R.color.main_bk_start3), activeContext.getResources().getColor(R.color.white_color));
                if (currentBook != null && settings.recUid != -1)
                    ((ImageView) actionBar.getChildAt(0).findViewById(R.id.image_back)).setImageDrawable(activeContext.getResources().getDrawable(R.drawable.ab_back_img_black));
                ((ImageView) actionBar.getChildAt(0).findViewById(R.id.image_bookmarks)).setImageDrawable(activeContext.getResources().getDrawable(R.drawable.ab_bookmarks));
            }

            TextView tvParent = actionBar.getChildAt(0).findViewById(R.id.textParent);
            TextView tvCurrent = actionBar.getChildAt(0).findViewById(R.id.textCurrent);
            BibleDatabase.Title title = database.getTitle(settings.recUid);

            // A missing title leaves both text views unchanged. A title whose parentId finds no
            // record hides the parent line.
            if(title != null) {
                tvCurrent.setText(title.name);
                BibleDatabase.Title parent = database.getTitle(title.parentId);

                if(parent != null) {
                    tvParent.setVisibility(View.VISIBLE);
                    tvParent.setText(parent.name);
                } else {
                    tvParent.setVisibility(View.GONE);
                }
            }

            // Shows the bar again after INHOME or viewMode 3 hid it, but never while viewMode is
            // 3.
            if(viewMode != 3 && actionBar.getVisibility() == View.GONE)
                actionBar.setVisibility(View.VISIBLE);
        } else
        if(newState == ActionBarState.INHOME) {
            actionBar.setVisibility((View.GONE));
        } else
        if(newState == ActionBarState.INSELECT && actionBar.getVisibility() == View.GONE) {
            actionBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the selection count without touching the rows. clearSelectedRows deselects the rows
     * first.
     */
    public static void resetSelectCount(){
        selectCount = 0;
        onSelectionChanged();
    }

    /**
     * Deselects each selected row on the current page, then clears the count. Each such row's
     * panel, found at the row id plus 10000 (row 50007 uses panel 60007), slides up, turns
     * invisible, and is handed to HideLayoutRunnable 300 ms later.
     */
    public static void clearSelectedRows(){

        View layout = pagerAdapter.getItemView((int)settings.recUid);

        if(layout != null) {
            // verse rows use the ids 50000 + verse index
            for (int i = 0; i <= 250; i++) {
                // The scan stops at the first missing id, so rows must run without gaps from
                // 50000, and at most 251 rows are checked.
                final LinearLayout verseRow = layout.findViewById(50000 + i);

                if (verseRow == null) {
                    break;
                }

                LinearLayout textRow = (LinearLayout) verseRow.getChildAt(0);

                if (textRow != null && textRow.isSelected()) {
                    textRow.setSelected(false);

                    LinearLayout panel = layout.findViewById(verseRow.getId() + 10000);
                    panel.setAnimation(AnimationUtils.loadAnimation(activeContext, R.anim.move_up_50dp));
                    panel.setVisibility(View.INVISIBLE);
                    panel.postDelayed(new HideLayoutRunnable(layout, verseRow), 300);
                }
            }
        }

        // Runs even when the page view is missing or no row was selected, so the count always ends
        // at 0.
        resetSelectCount();
    }

    /**
     * Goes to the current book's quick bookmark and returns false only when the book has none (id
     * -1). currentBook must be non-null.
     */
    public static boolean jumpToBookmark() {

        long bookmarkId = main.userStore.getQuickBookmark(currentBook.id);
        boolean ret = true;

        if(bookmarkId != -1) {

            UserStore.BookmarkRecord rec = main.userStore.getBookmarkRecord(bookmarkId);
            // Same record: nothing navigates, and the scroll view is moved so the bookmarked verse
            // row's top is at the top edge.
            if(main.settings.recUid == rec.recId) {
                //make scroll_back
                View view = pagerAdapter.getItemView((int)rec.recId);

                if (view != null) {
                    final ScrollView scrollView = view.findViewById(R.id.sv);
                    if (scrollView != null) {
                        LinearLayout verseRow = scrollView.findViewById((int)rec.verseIndex + 50000);
                        if (verseRow != null) {

                            scrollView.setScrollY(verseRow.getTop());
                        }
                    }
                }

            } else {
                // Other record: its depth becomes viewMode and it becomes the current record. At
                // depth 3 the bookmarked verse index is stored and the pager moves to the record's
                // page. At other depths lastVerseIndex stays -1 and the headline list gets the
                // record's children. updateViews(false) then redraws.
                settings.lastVerseIndex = -1;
                viewMode = database.getDepth(rec.recId);
                settings.recUid = rec.recId;
                if(viewMode == 3) {
                    settings.lastVerseIndex = (int)rec.verseIndex;
                    // The pager page is the index of the record in chapterIds. If the record isn't
                    // in chapterIds, the page stays where it is.
                    for(int i = 0; i < chapterIds.length; i++){
                        if(chapterIds[i] == main.settings.recUid) {
                            pager.setCurrentItem(i, false);
                            break;
                        }
                    }
                } else
                    headlineAdapter.setItems(database.getChildSummaries(main.settings.recUid), true);

                updateViews(false);
            }
        }
        else
            ret = false;

        return ret;
    }

    public static int getSelectCount() {
        return selectCount;
    }

    /**
     * Returns the index of the first row whose bottom edge plus the header height reaches the
     * scroll offset. It returns -1 for row 0, for no match, or for a missing page, scroll view or
     * header. Example: header 100, scrollY 500. Row 2 at y 280 with height 60 gives 440, which is
     * short of 500. Row 3 at y 350 with height 60 gives 510, so 3 is returned.
     */
    public static int getTopVisibleVerse(){
        int ret = -1;

        View layout = pagerAdapter.getItemView((int)settings.recUid);

        if(layout != null) {
            ScrollView scrollView = layout.findViewById(R.id.sv);
            LinearLayout headerLayout = layout.findViewById(R.id.header_layout);

            if(scrollView != null && headerLayout != null) {
                int headerHeight = headerLayout.getHeight();
                // Unlike the other scans, this one skips missing ids rather than stopping.
                for (int i = 0; i <= 250; i++) {
                    final LinearLayout verseRow = layout.findViewById(50000 + i);

                    if (verseRow != null && verseRow.getY() + verseRow.getHeight() + headerHeight >= scrollView.getScrollY()) {
                        ret = i == 0 ? -1 : i;

                        break;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Collects the selected rows of the current page in row order, stopping at the first missing
     * id. The page view must exist. Row index 4 gets position "5".
     */
    public static ArrayList<ActionBarManager.SelectedVerse> getSelectedVerses() {
        ArrayList<ActionBarManager.SelectedVerse> verses = new ArrayList< ActionBarManager.SelectedVerse>();
        View layout = pagerAdapter.getItemView((int)settings.recUid);

        for (int i = 0; i <= 250; i++) {
            final LinearLayout verseRow = layout.findViewById(50000 + i);

            if (verseRow == null) {
                break;
            }

            LinearLayout textRow = (LinearLayout) verseRow.getChildAt(0);

            if (textRow != null && textRow.isSelected()) {
                // Right to left applies only when a book and a record are open and the book is
                // marked RTL.
                boolean isRtl = currentBook != null && settings.recUid != -1 && currentBook.isRtl;
                // Right to left the verse text is the row's first child, otherwise its third.
                JustifiedTextView tv = (JustifiedTextView)( isRtl ? textRow.getChildAt(0) : textRow.getChildAt(2));

                SelectedVerse v = new ActionBarManager.SelectedVerse();
                v.text = "";
                v.text = new String(tv.getText().toString());
                v.position = Integer.toString(i + 1);
                verses.add(v);
            }
        }

        return verses;
    }
}
