/*
 * On a long press of a result row, fills a shared layout with that row's header and text and shows
 * it in a new popup below the row. The text has its bold tags removed, span tags turned into small
 * tags, and matches of the current search text highlighted before it is shown as HTML. The search
 * field loses focus and the keyboard is hidden first. The long press is always consumed.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

final class WordPopupListener implements AdapterView.OnItemLongClickListener {
    final View popupLayout;
    final AlertDialog.Builder dialogBuilder;
    final EditText searchInput;

    WordPopupListener(View popupLayout, AlertDialog.Builder dialogBuilder, EditText searchInput) {
        this.popupLayout = popupLayout;
        this.dialogBuilder = dialogBuilder;
        this.searchInput = searchInput;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        TextView titleView = popupLayout.findViewById(R.id.popupTextHeader);
        TextView bodyView = popupLayout.findViewById(R.id.popupText);
        ScrollView scrollView = popupLayout.findViewById(R.id.popupSV);
        // Both sizes scale with the reading font size. For example, a fontSize of 20 gives 18 sp
        // for the header and 14 sp for the body.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.round(main.settings.fontSize * 0.9f));
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.round(main.settings.fontSize * 0.7f));
        // popupLayout is the same view on every long press, so its scroll position is reset after
        // 100 ms.
        scrollView.postDelayed(new ScrollToTopRunnable(WordPopupListener.this, scrollView), 100L);
        // A new PopupWindow is made on each press, but they all reuse popupLayout.
        final PopupWindow popup = new PopupWindow(dialogBuilder.getContext());
        popup.setContentView(popupLayout);
        popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setHeight(FontUtils.dpToPx(280));

        // Focusable and outside-touchable with a background set, so a tap outside the popup closes
        // it.
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setOutsideTouchable(true);
        // The row id looks up the stored path, the text and the current search query.
        String header = main.database.getTmpPath(id);
        String text = main.database.getTmpText(id);
        String query = main.database.getSearchText();
        if (text != null) {
            // Tags are removed or replaced before highlighting, so the highlight markup is not
            // stripped.
            text = text.replaceAll("<b>", "").replaceAll("<b class=n>", "").replaceAll("</b>", "").replaceAll("<span>", "<small>").replaceAll("</span>", "</small>");
            text = FontUtils.highlightMatches(text, query);
            titleView.setText(header);
            bodyView.setText(Html.fromHtml(text));
            // Failures while hiding the keyboard are ignored and the popup is still shown.
            try {
                searchInput.clearFocus();
                ((InputMethodManager) main.activeContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            } catch (Exception e){
                // ignore
            }
            popup.showAsDropDown(view);
        }
        // Returning true consumes the press even when no text was found and nothing was shown.
        return true;
    }
}
