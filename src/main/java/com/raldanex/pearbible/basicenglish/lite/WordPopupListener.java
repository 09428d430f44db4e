package com.raldanex.pearbible.basicenglish.lite;

import android.app.AlertDialog;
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

/**
 * A long press on a result shows its full text in a popup below the item and always consumes the
 * press.
 */
final class WordPopupListener implements AdapterView.OnItemLongClickListener {
    final View anchorView;
    final AlertDialog.Builder dialogBuilder;
    final EditText searchInput;

    WordPopupListener(View anchorView, AlertDialog.Builder dialogBuilder, EditText searchInput) {
        this.anchorView = anchorView;
        this.dialogBuilder = dialogBuilder;
        this.searchInput = searchInput;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        TextView titleView = (TextView) anchorView.findViewById(R.id.popupTextHeader);
        TextView bodyView = (TextView) anchorView.findViewById(R.id.popupText);
        ScrollView scrollView = (ScrollView) anchorView.findViewById(R.id.popupSV);
        // The header uses 90% and the body 70% of the reader font size, rounded to whole sp. For
        // example, 24 gives 22 and 17.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)Math.round(main.settings.fontSize * 0.9f));
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)Math.round(main.settings.fontSize * 0.7f));
        // anchorView is the same view on every long press, so its scroll position is reset after
        // 100 ms.
        scrollView.postDelayed(new ScrollToTopRunnable(WordPopupListener.this, scrollView), 100L);
        final PopupWindow popup = new PopupWindow(dialogBuilder.getContext());
        popup.setContentView(anchorView);
        popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setHeight(FontUtils.dpToPx(280));

        popup.setFocusable(true);
        // A non-null background together with outside-touchable lets a touch outside close the
        // popup.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setOutsideTouchable(true);
        String header = main.database.getTmpPath(id);
        String text = main.database.getTmpText(id);
        String query = main.database.getSearchText();
        // With no text, nothing is shown but the press is still consumed.
        if (text != null) {
            // Bold tags are stripped and span becomes small before query matches are highlighted.
            text = text.replaceAll("<b>", "").replaceAll("<b class=n>", "").replaceAll("</b>", "").replaceAll("<span>", "<small>").replaceAll("</span>", "</small>");
            text = FontUtils.highlightMatches(text, query);
            titleView.setText(header);
            bodyView.setText(Html.fromHtml(text));
            // A failure while hiding the keyboard is ignored, so the popup still appears.
            try {
                searchInput.clearFocus();
                InputMethodManager imm = (InputMethodManager) main.activeContext.getSystemService(main.activeContext.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            } catch (Exception e){
                // ignore
            }
            popup.showAsDropDown(view);
        }
        return true;
    }
}
