/*
 * Click listener for book rows that opens the main activity's navigation drawer from the left,
 * whatever row was tapped.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.Gravity;
import android.view.View;

/**
 * The clicked row is not used; every row makes the same drawer call.
 */
class BookRowDrawerClickListener implements View.OnClickListener {
    final BookListAdapter adapter;

    BookRowDrawerClickListener(BookListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The true argument animates the slide.
        main.drawerController.drawerLayout.openDrawer(Gravity.LEFT, true);
    }
}
