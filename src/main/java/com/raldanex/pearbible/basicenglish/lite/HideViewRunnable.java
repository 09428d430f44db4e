package com.raldanex.pearbible.basicenglish.lite;

class HideViewRunnable implements Runnable {
    final ProgressHeaderClickListener listener;

    HideViewRunnable(ProgressHeaderClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        // 8 is View.GONE, so the popup takes no layout space.
        this.listener.popup.setVisibility(8);
    }
}
