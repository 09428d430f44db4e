/*
 * Click handler that drops the current multi-row selection through static ActionBarManager calls.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

/**
 * The selection count is reset and the selected rows are cleared before the action bar is updated.
 */
final class ClearSelectionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ActionBarManager.resetSelectCount();
        ActionBarManager.clearSelectedRows();
        // This is called last so that the bar redraws from the cleared count and rows.
        ActionBarManager.updateActionBar(false);
    }
}
