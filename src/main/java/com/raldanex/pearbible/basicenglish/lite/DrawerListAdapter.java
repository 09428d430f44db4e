/*
 * Supplies the rows of the navigation drawer from an array of menu labels. getView inflates a
 * fresh row on every call, using a purchase layout for the disable-ads label, then picks the icon
 * by matching the label against DrawerMenu's label fields. The search row can show a rewarded
 * marker. The purchase row can show a sale banner while a BillingManager discount window is open.
 * setItems swaps the array and refreshes the list only when asked.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

// 菜单控件 DrawerListAdapter
public class DrawerListAdapter extends ArrayAdapter {

    LayoutInflater inflater;
    Context context;
    /**
     * These are the labels shown. Count, item and id all come from this array rather than from
     * ArrayAdapter's own storage.
     */
    String[] items;

    DrawerListAdapter(Context context, String[] items) {
        // No list is passed to the superclass, so its storage stays empty. getCount and getItem
        // are overridden to read items instead.
        super(context, R.layout.drawer_list_item);
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * When changed is false, the array is replaced but the list view is not told. It keeps the old
     * rows until something else triggers a redraw.
     */
    public void setItems(String[] newItems, boolean changed) {
        items = newItems;
        if (changed) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift if the labels are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // this holds the inflated drawer row
        View rowView = inflater.inflate(R.layout.drawer_list_item, parent, false);
        // convertView is never reused. For the disable-ads label, a second inflation replaces the
        // default row with the purchase layout.
        if (items[position].equals(DrawerMenu.disableAdsLabel)) {
            rowView = inflater.inflate(R.layout.drawer_list_item_buy, parent, false);
        }
        TextView textView;
        ImageView imageView;
        textView = rowView.findViewById(R.id.text);
        imageView = rowView.findViewById(R.id.icon);
        textView.setText(items[position]);
        if (items[position] != null) {
            if (items[position].equals(DrawerMenu.searchLabel)) {
                // show rewarded sign if necessary
                ImageView rewardedIcon = rowView.findViewById(R.id.rewardedIcon);
                // The marker shows only while ads are enabled and the rewarded search has not yet
                // been earned.
                if (AdManager.isAdsEnabled() && !AppPrefs.rewardedSearch) {
                    rewardedIcon.setVisibility(View.VISIBLE);
                }
            }
            // see if it's a buy drawer item
            if (items[position].equals(DrawerMenu.disableAdsLabel)) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.drawer_buy));
                // also see if it's discount time and calculate the discount
                if (!BillingManager.discountDisabled && BillingManager.discountStart < System.currentTimeMillis()
                        && System.currentTimeMillis() < BillingManager.discountEnd) {
                    LinearLayout saleLl = rowView.findViewById(R.id.salell);
                    TextView sale = rowView.findViewById(R.id.sale);
                    TextView saleEnd = rowView.findViewById(R.id.saleEnd);
                    // Each percentage is the drop from the base price, rounded. For example, base
                    // 3.49 and current 2.49 give round(1.00 * 100 / 3.49) = round(28.65) = 29.
                    int fullSale = Math.round((AppConstants.fullPrice - BillingManager.fullPrice) * 100 / AppConstants.fullPrice);
                    int midSale = Math.round((AppConstants.midPrice - BillingManager.yearPrice) * 100 / AppConstants.midPrice);
                    int smallSale = Math.round((AppConstants.lowPrice - BillingManager.monthPrice) * 100 / AppConstants.lowPrice);
                    // The largest of the three discounts is shown. If none is positive, the row
                    // returns here with the banner still hidden.
                    int textSale = Math.max(Math.max(fullSale, midSale), smallSale);
                    if (textSale <= 0) {
                        return rowView;
                    }
                    saleLl.setVisibility(View.VISIBLE);
                    sale.setText("- " + textSale + "% " + context.getResources().getString(R.string.app_promo_off));
                    String endDate = "";
                    try {

                        // The end time is formatted as a short date in the default locale. If
                        // formatting throws, endDate stays empty and only the "till" text is
                        // shown.
                        Date expirationDate = new Date(BillingManager.discountEnd);
                        endDate = DateFormat.getDateInstance(DateFormat.SHORT).format(expirationDate);
                    } catch (Exception e) {
                    }
                    saleEnd.setText(context.getResources().getString(R.string.app_promo_till) + " " + endDate);
                }
            } else if (items[position].equals(DrawerMenu.searchLabel)) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.drawer_search));
            } else if (items[position].equals(DrawerMenu.shareLabel)) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.drawer_share));
            } else if (items[position].equals(DrawerMenu.bookmarksLabel)) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.drawer_bookmarks));
            } else if (items[position].equals(DrawerMenu.notesLabel)) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.drawer_notes));
            } else if (items[position].equals(DrawerMenu.highlightsLabel)) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.drawer_marker));
            } else if (items[position].equals(DrawerMenu.fontSizeLabel)) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.drawer_font));
            } else if (items[position].equals(DrawerMenu.statisticsLabel)) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.drawer_stat));
            } else if (items[position].equals(DrawerMenu.prefsLabel)) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.drawer_prefs));
            } else if (items[position].equals(DrawerMenu.backupRestoreLabel)) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.drawer_backuprestore));
            } else if (items[position].equals(DrawerMenu.aboutLabel)) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.drawer_about));
            } else if (items[position].equals(DrawerMenu.exitLabel)) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.drawer_exit));
            }
        }
        return rowView;
    }
}
