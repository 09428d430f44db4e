package com.raldanex.pearbible.basicenglish.lite;

import android.view.View;

class DrawerOpenClickListener implements View.OnClickListener {
    final ChapterPager outer;

    DrawerOpenClickListener(ChapterPager paramChapterPager) {
        outer = paramChapterPager;

    }

    public void onClick(View paramView) {
        DrawerMenu.drawerLayout.a(3, true);
    }
}
