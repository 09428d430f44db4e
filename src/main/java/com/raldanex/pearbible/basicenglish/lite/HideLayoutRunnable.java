package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;
import android.widget.LinearLayout;

final class HideLayoutRunnable implements Runnable {
    final View root;
    final LinearLayout layout;

    HideLayoutRunnable(View paramView, LinearLayout ll) {
        root = paramView;
        layout = ll;

    }

    public void run() {
        LinearLayout ly = root.findViewById(layout.getId() + 10000);
        ly.setVisibility(View.GONE);
    }
}
