package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

class HideViewRunnable implements Runnable {
    final ProgressHeaderClickListener listener;

    HideViewRunnable(ProgressHeaderClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        // GONE, so the popup takes no layout space.
        this.listener.popup.setVisibility(View.GONE);
    }
}
