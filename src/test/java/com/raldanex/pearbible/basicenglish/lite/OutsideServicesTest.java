/*
 * Drives the app's outside-service paths under Robolectric: the check file fetched from the local
 * server and the dialog it raises, the purchase dialog from the drawer, and the rewarded gate in
 * front of search followed by the banner ad. Each test starts or relaunches the app through
 * TestApp or UiFlow. It then waits on background work by polling conditions or by idling the main
 * looper. After that it asserts on shown dialogs, files under AppConstants.databasePath and the
 * static flags of AppPrefs, AdManager and BillingManager. That static state is shared, so each
 * test begins with TestApp.start or TestApp.reset.
 */
package com.raldanex.pearbible.basicenglish.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.android.gms.ads.AdView;
import com.raldanex.pearbible.stubs.LocalServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Outside services: the local server's check file, the ads stand-in and Play Billing. */
@RunWith(RobolectricTestRunner.class)
public class OutsideServicesTest {

    /**
     * Clicks a drawer row by its visible text. The position comes from DrawerMenu.drawerItems, so
     * the label must be one of those strings, and the position doubles as the row id.
     */
    void tapDrawer(String label) {
        ListView drawer = DrawerMenu.drawerListView;
        int i = Arrays.asList(DrawerMenu.drawerItems).indexOf(label);
        drawer.performItemClick(null, i, i);
    }

    @Test
    public void checkFileDialogShowsAndBuyDialogLeavesAppUnpaid() {
        TestApp.start();
        // First the first-run download offer, then the check file's dialog by its priority.
        assertTrue(TestApp.await(() -> ShadowDialog.getShownDialogs().size() >= 2));
        assertTrue(new File(AppConstants.databasePath, "check.txt").length() > 0);
        Dialog notice = ShadowDialog.getLatestDialog();
        String title = shadowOf(notice).getTitle().toString();
        assertTrue(title, Arrays.asList("Test notice", "Sample Reader").contains(title));
        // The view that must receive the picture depends on which dialog came last: R.id.image for
        // the check file's "Test notice", R.id.icon for the "Sample Reader" dialog.
        ImageView image = notice.findViewById(title.equals("Test notice") ? R.id.image : R.id.icon);
        // Advances the main looper's clock by 100 ms at most 100 times, giving the image up to ten
        // seconds of simulated time before the null check below fails.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso batches by clock
        }
        assertNotNull(image.getDrawable());

        tapDrawer(DrawerMenu.disableAdsLabel);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        assertNotNull(buy.findViewById(R.id.radioGroupBuy));
        ((androidx.appcompat.app.AlertDialog) buy).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread tasks the click posted before the flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BillingManager.billingReady);
        assertFalse(AppPrefs.lastPurchaseState);
        assertTrue(AdManager.isAdsEnabled());
    }

    @Test
    public void checkFileCutOffIsDroppedAndOneWithoutCrossEntriesStillShowsItsNotice() throws Exception {
        TestApp.reset();
        // With the dropping server, the asserts below expect no check.txt on disk and the last
        // download date still at -1, so a cut-off download leaves nothing behind.
        AppConstants.useServer(TestApp.droppingServer());
        main m = UiFlow.launch().get();
        // Three rounds of waiting for background work and then idling the main looper, so work
        // that posts further work in either direction gets its turns.
        for (int i = 0; i < 3; i++) {
            TestApp.awaitBackground();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(new File(AppConstants.databasePath, "check.txt").exists());
        assertEquals(-1, AppPrefs.lastSuccessfulDownloadDate);

        // A later start reads the stored check file, here one that offers no other app.
        String check = new String(Files.readAllBytes(Paths.get(LocalServer.DEFAULT_ROOT, "restricted/cross/bbe_cross.txt")), StandardCharsets.UTF_8);
        // The non-greedy pattern with (?s) removes every <cross>…</cross> block, even across
        // lines. The token is replaced with the running server's base URL so the links in the
        // stored file point at that server.
        Files.write(Paths.get(AppConstants.databasePath, "check.txt"), check.replaceAll("(?s)<cross>.*?</cross>", "")
                .replace(LocalServer.BASE_URL_TOKEN, TestApp.server().baseUrl()).getBytes(StandardCharsets.UTF_8));
        // A download date of now is the state in which the relaunch is expected to use check.txt
        // from disk.
        AppPrefs.lastSuccessfulDownloadDate = System.currentTimeMillis();
        // The first activity is paused before the relaunch, and ShadowDialog.reset drops the first
        // launch's dialogs, so the search below only sees dialogs shown by the second launch.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(m);
        ShadowDialog.reset();
        UiFlow.launch();
        // String.valueOf turns a missing title into "null", so dialogs without a title simply fail
        // the match.
        assertTrue(TestApp.await(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> "Test notice".equals(String.valueOf(shadowOf(d).getTitle())))));
    }

    @Test
    public void searchGateRewardsThroughStandInAndBannerFillsSlot() {
        main m = TestApp.start();
        ListView list = m.findViewById(R.id.bibleView);
        // Taps the first Bible in the list, then waits until no transfer is running and viewMode
        // is 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(TestApp.await(() -> !main.transferInProgress && main.viewMode == 0));
        assertTrue(AdManager.isAdsEnabled());
        // With the flag cleared, the drawer's Search shows the rewarded gate instead of the search
        // dialog.
        AppPrefs.rewardedSearch = false;

        tapDrawer(DrawerMenu.searchLabel);
        android.app.AlertDialog gate = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(m.getString(R.string.app_rewarded_title), shadowOf(gate).getTitle().toString());
        // Accepting the gate and idling the looper must set rewardedSearch, so the reward has been
        // delivered by the time the looper is idle.
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPrefs.rewardedSearch);

        // Opening the now stored Bible from the list refreshes the banner slot.
        while (main.viewMode != -1) m.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertNull(AdManager.bannerAd);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(0, main.viewMode);
        // Reopening the Bible places an AdView as the ad layout's first child, and no purchase has
        // been recorded along the way.
        assertTrue(AdManager.getAdLayout().getChildAt(0) instanceof AdView);
        assertFalse(AppPrefs.lastPurchaseState);
    }
}
