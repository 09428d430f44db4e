/*
 * Jumps to the quick bookmark on click and shows a short toast when no bookmark jump happens.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.Toast;

final class QuickBookmarkClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!ActionBarManager.jumpToBookmark())
        {
            Toast.makeText(main.activeContext,
                    main.activeContext.getResources().getString(R.string.app_no_quick_bookmark),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
