/*
 * Hides, with GONE, the view under root whose id is the layout's id plus 10000; that view must
 * exist, because a null lookup throws when run.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.LinearLayout;

final class HideLayoutRunnable implements Runnable {
    final View root;
    final LinearLayout layout;

    HideLayoutRunnable(View root, LinearLayout layout) {
        this.root = root;
        this.layout = layout;

    }

    public void run() {
        root.findViewById(layout.getId() + 10000).setVisibility(View.GONE);
    }
}
