/*
 * These Robolectric tests cover GoldManager's gold-date extension and AppUtils' ad gating,
 * sys_data setting loaders, store-page version lookup and substring helper. Each test starts from
 * TestSupport.freshApp. Tests that change the static AppConfig.adViewDelay restore it in finally,
 * so later tests see the shipped value. Ad checks run on a PrivacyActivity returned by startPage.
 */
package com.renrarex.myguess.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.renrarex.myguess.PrivacyActivity;
import com.renrarex.myguess.StorePage;
import com.renrarex.myguess.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GoldAndAdsTest {

    @Test
    public void extendGoldDateStartsFromLaterOfStoredDateAndToday() {
        Context context = TestSupport.freshApp();
        GoldStore store = new GoldStore(context);
        Date today = new Date();

        // With no stored date, the new gold date is today plus 5.
        GoldManager.extendGoldDate(store, 5);
        assertEquals(day(today, 5), store.findBySysId(GoldManager.goldDateKey).getSysValue());

        // A stored date of today+10 is later than today, so the 5 days are added to it, giving
        // today+15.
        TestSupport.setSetting(context, GoldManager.goldDateKey, day(today, 10));
        GoldManager.extendGoldDate(store, 5);
        assertEquals(day(today, 15), store.findBySysId(GoldManager.goldDateKey).getSysValue());

        // A stored date of today-10 loses to today, so the result is today+5, not today-5.
        TestSupport.setSetting(context, GoldManager.goldDateKey, day(today, -10));
        GoldManager.extendGoldDate(store, 5);
        assertEquals(day(today, 5), store.findBySysId(GoldManager.goldDateKey).getSysValue());
    }

    @Test
    public void canShowAdFollowsCountersAndPageList() {
        Context context = TestSupport.freshApp();
        AppCompatActivity page = startPage();
        assertEquals("PrivacyActivity", page.getLocalClassName());
        // With every counter at 0 and an empty page list, an ad is allowed.
        assertTrue(AppUtils.canShowAd(page, null));

        // Each counter in turn is set to its maximum while the ones before it sit one below
        // theirs, so only the counter under test is at its limit. Reaching the limit blocks, and
        // one below it does not.
        AppUtils.showCount = AppConfig.maxShowCount;
        assertFalse(AppUtils.canShowAd(page, null));
        AppUtils.showCount = AppConfig.maxShowCount - 1;
        AppUtils.loadedCount = AppConfig.maxLoadedCount;
        assertFalse(AppUtils.canShowAd(page, null));
        AppUtils.loadedCount = AppConfig.maxLoadedCount - 1;
        AppUtils.closedCount = AppConfig.maxClosedCount;
        assertFalse(AppUtils.canShowAd(page, null));
        AppUtils.closedCount = AppConfig.maxClosedCount - 1;
        assertTrue(AppUtils.canShowAd(page, null));

        // A non-empty page list that lacks this screen's local class name blocks the ad. Adding
        // "PrivacyActivity" allows it again.
        AppUtils.adShowPages.put("MainActivity", "");
        assertFalse(AppUtils.canShowAd(page, null));
        AppUtils.adShowPages.put("PrivacyActivity", "");
        assertTrue(AppUtils.canShowAd(page, null));
    }

    @Test
    public void adDelayElapsesAtFirstCheckThenWaitsAfterAnAd() {
        Context context = TestSupport.freshApp();
        AppCompatActivity page = startPage();
        int delay = AppConfig.adViewDelay;
        // 30 seconds cannot elapse during the test, so the second check can only pass if the wait
        // is ignored.
        AppConfig.adViewDelay = 30000;
        try {
            // freshApp set lastAdTime to now, so this passes only because AppUtils.firstCheck is
            // still true.
            assertTrue(AppUtils.isAdDelayElapsed(page));
            // A closed ad restarts the wait, and the check then fails for the next 30 seconds.
            AppUtils.updateAdState(page, false, "onAdClosed");
            assertFalse(AppUtils.isAdDelayElapsed(page));
        } finally {
            AppConfig.adViewDelay = delay;
        }
    }

    @Test
    public void adSettingsAreReadFromSysData() {
        Context context = TestSupport.freshApp();
        GoldStore store = new GoldStore(context);
        int delay = AppConfig.adViewDelay;
        try {
            TestSupport.setSetting(context, "adview_delay", "5000");
            AppUtils.loadAdViewDelay(store);
            assertEquals(5000, AppConfig.adViewDelay);
            // The non-numeric value "soon" leaves the earlier 5000 in place rather than throwing.
            TestSupport.setSetting(context, "adview_delay", "soon");
            AppUtils.loadAdViewDelay(store);
            assertEquals(5000, AppConfig.adViewDelay);
        } finally {
            AppConfig.adViewDelay = delay;
        }

        // "A, B,,A" yields 2 keys: the spaces are trimmed, the empty item is dropped and the
        // repeated A is kept once.
        TestSupport.setSetting(context, "ad_show", "A, B,,A");
        AppUtils.loadAdShowList(store);
        assertEquals(2, AppUtils.adShowPages.size());
        assertTrue(AppUtils.adShowPages.containsKey("A"));
        assertTrue(AppUtils.adShowPages.containsKey("B"));
    }

    @Test
    public void fetchLatestVersionTakesLastVersionInBody() throws Exception {
        Context context = TestSupport.freshApp();
        // The description contains "1.0.0" before the span's "2.3.4", and the later one is
        // returned.
        StorePage store = new StorePage("2.3.4", "<b>1.0.0</b> notes");
        try {
            assertEquals("2.3.4", AppUtils.fetchLatestVersion(AppConfig.storeUrl));
        } finally {
            store.stop();
        }
        int port;
        // The free port is bound and released at once, so nothing listens on it. The failed
        // connection gives "" instead of an exception.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        assertEquals("", AppUtils.fetchLatestVersion("http://127.0.0.1:" + port + "/store"));
    }

    @Test
    public void substringBetweenKeepsBeginMarkerAndTrims() {
        Context context = TestSupport.freshApp();
        // The result keeps the begin marker, drops the end marker and is trimmed. A missing begin
        // or end marker gives "".
        assertEquals("<b> x", AppUtils.substringBetween("a <b> x </b> c", "<b>", "</b>"));
        assertEquals("", AppUtils.substringBetween("a <b> x c", "<b>", "</b>"));
        assertEquals("", AppUtils.substringBetween("a x </b> c", "<b>", "</b>"));
    }

    /** A screen with no banner loaded, so no ad callbacks touch the counters or the clock. */
    private static AppCompatActivity startPage() {
        AppUtils.adShowPages.put("none", "");
        AppCompatActivity page = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The list is cleared after setup, so the test starts with no page restriction.
        AppUtils.adShowPages.clear();
        return page;
    }

    private static String day(Date from, int days) {
        // The date is formatted with AppUtils.dateFormat so it can be compared with the stored
        // gold date string.
        return AppUtils.formatDate(AppUtils.addDays(from, days), AppUtils.dateFormat);
    }
}
