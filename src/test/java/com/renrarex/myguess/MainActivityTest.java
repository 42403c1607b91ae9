/*
 * Robolectric tests for the home screen. Each test wipes app state with TestSupport.freshApp,
 * serves a store page carrying a chosen version, and builds MainActivity through a controller kept
 * in a field so tearDown can take it through pause, stop and destroy. The tests cover labels in
 * the saved language, the Continue button following the newest saved game, the Sunday gold grant,
 * the update prompt and offline toast, online sys_data rows reaching the local store and ad
 * settings, banner visibility, and the first back press. Static values outlive each test, so
 * tearDown restores AppConfig.adViewDelay and the back-press flag, and one banner assertion allows
 * for counts left over from earlier tests.
 */
package com.renrarex.myguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.renrarex.myguess.game.AppConfig;
import com.renrarex.myguess.game.AppUtils;
import com.renrarex.myguess.game.GameRecordStore;
import com.renrarex.myguess.game.GoldManager;
import com.renrarex.myguess.game.GoldRecord;
import com.renrarex.myguess.game.GoldStore;
import com.renrarex.myguess.game.LanguageStrings;
import com.renrarex.myguess.game.UserRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Read once when the class loads, before any test can change it, so tearDown can undo the 5000
     * that remoteSettingsCopiedAndApplied applies.
     */
    private static final int DEFAULT_AD_DELAY = AppConfig.adViewDelay;
    /**
     * JUnit makes a new instance per test, so these fields are null whenever start was not
     * reached, which is why tearDown checks them.
     */
    private StorePage store;
    private ActivityController<MainActivity> controller;

    /** Starts Main with the store page serving the given version; offline takes the network away first. */
    private MainActivity start(String storeVersion, boolean offline) throws Exception {
        // The version given here is what Main's version check reads: the installed version means
        // no prompt, and a higher one such as 9.9.9 means a prompt.
        store = new StorePage(storeVersion, "1A2B");
        controller = Robolectric.buildActivity(MainActivity.class);
        if (offline) {
            // The network has to go before setup, because Main checks it while starting up; the
            // offline test expects the toast right after start returns. get() returns the activity
            // before it is created, so its ConnectivityManager can already be shadowed.
            ConnectivityManager cm = (ConnectivityManager) controller.get()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        // setup drives create, start, resume and visible, so the startup work has already run when
        // this returns.
        return controller.setup().get();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy(); // cancels the screen's timers
        }
        if (store != null) {
            store.stop();
        }
        AppConfig.adViewDelay = DEFAULT_AD_DELAY;
        // the double-back flag is static: a press here must not count for a later test
        Field flag = MainActivity.class.getDeclaredField("backPressedOnce");
        flag.setAccessible(true);
        // The field is private, hence setAccessible, and static, hence the null target.
        flag.set(null, false);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Writes a game for the shared test device with a fixed four-digit answer; only the status
     * differs between calls. The tests pass increasing logId strings so that each later insert
     * counts as the newest game.
     */
    private static void insertGame(Context context, String logId, String status) {
        UserRecord game = new UserRecord();
        game.setLogId(logId);
        game.setAndroidId(TestSupport.ANDROID_ID);
        game.setAnswer("1234");
        game.setGuessDigits(4);
        game.setStatus(status);
        new GameRecordStore(context).insert(game);
    }

    // Title and six buttons in the saved language
    @Test
    public void homeScreenShowsSavedLanguage() throws Exception {
        Context context = TestSupport.freshApp();
        TestSupport.setSetting(context, "LANG_ID", "ENG");
        MainActivity main = start(AppConfig.versionName, false);

        // The saved LANG_ID is copied into a static during startup, and the labels below come from
        // it.
        assertEquals("ENG", AppUtils.languageCode);
        assertEquals("Guess Number", main.getTitle().toString());
        assertEquals("Main", text(main, R.id.textViewTitle));
        assertEquals("People", text(main, R.id.btnPlay));
        assertEquals("Computer", text(main, R.id.btnComputer));
        assertEquals("Game Record", text(main, R.id.btnLogMain));
        assertEquals("Leader Board", text(main, R.id.btnLeaderBoard));
        assertEquals("Last Game", text(main, R.id.btnConti));
        assertEquals("APP Help", text(main, R.id.btnAbout));
        // With an empty game store there is nothing to continue.
        assertFalse("no saved game", main.findViewById(R.id.btnConti).isEnabled());
    }

    // Continue follows the status of the newest game, also on return to Main
    @Test
    public void continueEnabledOnlyWhenNewestGameIsTemp() throws Exception {
        Context context = TestSupport.freshApp();
        // The older FINISH row is followed by a newer TEMP row, so Continue must judge by the
        // newest row only.
        insertGame(context, "20240101100000000", "FINISH");
        insertGame(context, "20240102100000000", "TEMP");
        MainActivity main = start(AppConfig.versionName, false);
        Button conti = main.findViewById(R.id.btnConti);
        assertTrue(conti.isEnabled());

        conti.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The newest game's status travels to PlayActivity as the "status" extra; TEMP makes Play
        // resume the saved game.
        assertEquals("TEMP", play.getStringExtra("status"));

        insertGame(context, "20240103100000000", "FINISH");
        // pause/resume re-runs the resume-time check without recreating the screen, so the same
        // Button object must now turn disabled because the newest row is FINISH.
        controller.pause().resume();
        assertFalse(conti.isEnabled());
    }

    // The Sunday grant runs at start; only on a Sunday are GOLD_SUNDAY and GOLD_DATE set
    @Test
    public void sundayGoldGrantedOnlyOnSunday() throws Exception {
        Context context = TestSupport.freshApp();
        // Startup alone runs the grant; nothing else touches the gold store before it is read.
        start(AppConfig.versionName, false);
        GoldStore gold = new GoldStore(context);
        GoldRecord sunday = gold.findBySysId(GoldManager.goldSundayKey);
        GoldRecord expiry = gold.findBySysId(GoldManager.goldDateKey);

        Calendar now = Calendar.getInstance();
        // The branch follows the real day of the run, so only one branch is checked per run. On a
        // Sunday, GOLD_DATE is today plus AppConfig.sundayGoldDays; if that were 7, it would be
        // the next Sunday.
        if (now.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            assertEquals(day.format(now.getTime()), sunday.getSysValue());
            now.add(Calendar.DAY_OF_YEAR, AppConfig.sundayGoldDays);
            assertEquals(day.format(now.getTime()), expiry.getSysValue());
        } else {
            assertNull(sunday);
            assertNull(expiry);
        }
    }

    // A newer store version prompts with both versions; Update opens the store page
    @Test
    public void newerStoreVersionPromptsAndUpdateOpensStore() throws Exception {
        TestSupport.freshApp();
        MainActivity main = start("9.9.9", false);
        AlertDialog dialog = null;
        // The version check answers asynchronously, so this polls up to 50 times with 100 ms
        // between, about 5 s, and stops at the first dialog.
        for (int i = 0; i < 50 && dialog == null; i++) {
            TestSupport.waitAndIdle(100);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull("update prompt", dialog);
        String message = shadowOf(dialog).getMessage().toString();
        // The labels are joined to the version with nothing between them, so the old and new
        // versions are matched as single substrings.
        assertTrue(message.contains(LanguageStrings.oldVersionLabel + AppConfig.versionName));
        assertTrue(message.contains(LanguageStrings.newVersionLabel + "9.9.9"));

        // The positive button is Update; it should start a view intent on the store address.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(AppConfig.storeUrl), intent.getData());
    }

    // The installed version on the store page shows no prompt
    @Test
    public void sameStoreVersionShowsNoPrompt() throws Exception {
        TestSupport.freshApp();
        start(AppConfig.versionName, false);
        // The check gets 1.5 s to answer before the absence of a dialog is asserted.
        TestSupport.waitAndIdle(1500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // Without a network Main says so and skips the version check
    @Test
    public void offlineShowsNetworkErrorAndSkipsVersionCheck() throws Exception {
        TestSupport.freshApp();
        // The store offers a newer version here, so any dialog would prove that the check ran
        // despite being offline.
        start("9.9.9", true);
        assertEquals(LanguageStrings.networkErrorMessage, ShadowToast.getTextOfLatestToast());
        TestSupport.waitAndIdle(1500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // After sign-in the online sys_data rows reach the local sys_data and the ad settings
    @Test
    public void remoteSettingsCopiedAndApplied() throws Exception {
        Context context = TestSupport.freshApp();
        // The local row and the online row share this update time, which is what keeps the local
        // ad_show from being overwritten.
        String stamp = "2024-05-01 10:00:00";
        // a local row with the online row's date is not rewritten
        GoldRecord local = new GoldRecord();
        local.setSysId("ad_show");
        local.setSysValue("MainActivity,AboutActivity");
        local.setUpdateTime(stamp);
        new GoldStore(context).save(local);
        // adview_delay has no local row, so it is copied over together with its update time.
        putOnline("a", "adview_delay", "5000", stamp);
        // Same update time as the local ad_show, so the online value PlayActivity must not replace
        // MainActivity,AboutActivity.
        putOnline("b", "ad_show", "PlayActivity", stamp);

        start(AppConfig.versionName, false);
        TestSupport.waitAndIdle(1500);

        GoldStore gold = new GoldStore(context);
        assertEquals("5000", gold.findBySysId("adview_delay").getSysValue());
        assertEquals(stamp, gold.findBySysId("adview_delay").getUpdateTime());
        assertEquals("MainActivity,AboutActivity", gold.findBySysId("ad_show").getSysValue());
        assertEquals(5000, AppConfig.adViewDelay);
        // The page list comes from the local ad_show value split on commas:
        // MainActivity,AboutActivity gives exactly two keys.
        assertEquals(2, AppUtils.adShowPages.size());
        assertTrue(AppUtils.adShowPages.containsKey("MainActivity"));
        assertTrue(AppUtils.adShowPages.containsKey("AboutActivity"));
    }

    /**
     * Writes one row under appName/sys_data; the key only names the child node, while the sys_id
     * field names the setting.
     */
    private static void putOnline(String key, String id, String value, String time) {
        Map<String, Object> row = new HashMap<>();
        row.put("sys_id", id);
        row.put("sys_value", value);
        row.put("update_time", time);
        FirebaseDatabase.getInstance().getReference(AppConfig.appName + "/sys_data").child(key).setValue(row);
    }

    // The banner's loaded callback reaches updateAdState; delay and page list decide
    @Test
    public void bannerFollowsCountersDelayAndPageList() throws Exception {
        TestSupport.freshApp();
        MainActivity main = start(AppConfig.versionName, false);
        View ad = main.findViewById(R.id.adView);
        // a countdown left by an earlier test's screen may add to loadedCount too
        assertTrue(AppUtils.loadedCount >= 1);
        // Unlike loadedCount, showCount must be exactly 1 after the first screen shows.
        assertEquals(1, AppUtils.showCount);
        assertEquals(View.VISIBLE, ad.getVisibility());

        // the last ad was just now: hidden, then shown again once the countdown re-sends the event
        AppUtils.lastAdTime = Calendar.getInstance();
        // pause/resume re-runs the ad check with lastAdTime set to now, which is too soon under
        // the delay, so the banner is hidden.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, ad.getVisibility());
        // One timer period plus 500 ms lets the countdown re-send the loaded event once the delay
        // has passed.
        TestSupport.waitAndIdle(AppConfig.timerDelay + 500);
        assertEquals(View.VISIBLE, ad.getVisibility());

        // a page list without MainActivity collapses the banner
        AppUtils.adShowPages.put("AboutActivity", "");
        // adShowPages now holds a key besides MainActivity; the banner collapses to height 0 and
        // is disabled instead of merely becoming invisible.
        controller.pause().resume();
        assertEquals(0, ad.getLayoutParams().height);
        assertFalse(ad.isEnabled());
    }

    // A first back press only shows the hint, also after an earlier one timed out
    @Test
    public void firstBackPressShowsExitHint() throws Exception {
        TestSupport.freshApp();
        MainActivity main = start(AppConfig.versionName, false);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Each press comes more than 2 s after the last one, so all three must act as first
        // presses and prove the timeout resets the flag every time, not only once.
        for (int press = 1; press <= 3; press++) {
            ShadowToast.reset();
            // true means Main consumed the key, so the back press never reaches the default
            // handling that would finish the screen.
            assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals(LanguageStrings.exitHintMessage, ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            TestSupport.waitAndIdle(2100); // the press times out
        }
    }
}
