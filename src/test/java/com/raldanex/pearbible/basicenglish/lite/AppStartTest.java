/*
 * Starts the app through TestApp and checks the first screen: list mode -1, a Bible list with two
 * rows, and the bundled bbe.db record in the top row.
 */
package com.raldanex.pearbible.basicenglish.lite;

import static org.junit.Assert.*;

import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherLoadsDataAndShowsBibleList() {
        main m = TestApp.start();
        ListView list = m.findViewById(R.id.bibleView);
        assertEquals(-1, main.viewMode);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("bbe.db", main.visibleBibleRecords[0].fileName);
    }
}
