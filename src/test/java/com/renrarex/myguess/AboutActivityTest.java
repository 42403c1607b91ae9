/*
 * Robolectric tests for the about and privacy screens: labels in the chosen language, the
 * store-page description fetched from a local HttpServer and saved under AppConfig.contentKey, the
 * offline fallbacks, the buttons that launch the store and privacy screens, and the password
 * dialog refusing a wrong entry. Each test starts from TestSupport.freshApp and reads results back
 * through GoldStore and Robolectric shadows for toasts, intents, dialogs and web views.
 */
package com.renrarex.myguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renrarex.myguess.game.AppConfig;
import com.renrarex.myguess.game.AppUtils;
import com.renrarex.myguess.game.GoldManager;
import com.renrarex.myguess.game.GoldRecord;
import com.renrarex.myguess.game.GoldStore;
import com.renrarex.myguess.game.LanguageStrings;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Casts to TextView, so an id that maps to another view type throws ClassCastException and a
     * missing id throws NullPointerException.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String expectedAbout(String description) {
        return LanguageStrings.gameTitle + " v" + AppConfig.versionName + "\n\n" + description;
    }

    private static <T extends android.app.Activity> T startOffline(Class<T> type, Intent intent) {
        // The network info is cleared on the built but not yet created activity, so onCreate
        // already sees no active network.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        ConnectivityManager cm = (ConnectivityManager) controller.get()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        return controller.setup().get();
    }

    // Labels, version, and the store page's description fetched in the current language and stored
    @Test
    public void descriptionFetchedInCurrentLanguageAndStored() throws Exception {
        Context context = TestSupport.freshApp();
        AppUtils.languageCode = "ENG";
        LanguageStrings.setLanguage("ENG");
        // a store page that answers with the query it was asked, inside the description div
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Echoes the query string, so the stored text shows which parameters the app sent:
            // with storeUrl ending in ?id=x the expected value is "Asked id=x&hl=en", the hl=en
            // following from the ENG language set above.
            byte[] body = ("<html><body><div jsname=\"sngebd\">Asked " + exchange.getRequestURI().getQuery()
                    + "</div></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        // Set before the activity is built, so its fetch goes to the local server.
        AppConfig.storeUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/store?id=x";
        try {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            assertEquals("APP Help", text(about, R.id.textViewTitle));
            assertEquals("Ratings and Reviews", text(about, R.id.btnRating));
            assertEquals("Privacy Policy", text(about, R.id.btnPrivacy));

            GoldStore gold = new GoldStore(context);
            // The fetch completes asynchronously, so this polls up to 50 times at 100 ms, about
            // five seconds, and stops as soon as the row exists.
            for (int i = 0; i < 50 && gold.findBySysId(AppConfig.contentKey) == null; i++) {
                TestSupport.waitAndIdle(100);
            }
            assertEquals("Asked id=x&hl=en", gold.findBySysId(AppConfig.contentKey).getSysValue());
            assertEquals(expectedAbout("Asked id=x&hl=en"), text(about, R.id.textViewAbout));
        } finally {
            // stop(0) closes the server at once; being in finally, it runs even when an assertion
            // fails.
            server.stop(0);
        }
    }

    // Offline nothing is fetched; the default text shows, or the stored one when there is one
    @Test
    public void offlineShowsDefaultOrStoredDescription() {
        Context context = TestSupport.freshApp();
        AboutActivity about = startOffline(AboutActivity.class, null);
        assertEquals(LanguageStrings.networkErrorMessage, ShadowToast.getTextOfLatestToast());
        assertEquals(expectedAbout(LanguageStrings.appDescriptionMessage), text(about, R.id.textViewAbout));
        // Null shows the default text was not written into the store as a side effect of showing
        // it.
        assertNull(new GoldStore(context).findBySysId(AppConfig.contentKey));

        // The second start, still offline, now finds a stored value and shows it in place of the
        // default.
        TestSupport.setSetting(context, AppConfig.contentKey, "Stored description");
        about = startOffline(AboutActivity.class, null);
        assertEquals(expectedAbout("Stored description"), text(about, R.id.textViewAbout));
    }

    // Rating opens the store page; privacy opens the privacy screen with the asset page
    @Test
    public void ratingOpensStoreAndPrivacyShowsAssetPage() throws Exception {
        TestSupport.freshApp();
        StorePage store = new StorePage(AppConfig.versionName, "1A2B");
        try {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            about.findViewById(R.id.btnRating).performClick();
            // getNextStartedActivity removes the intent it returns, so the privacy click below
            // reads its own intent rather than this one.
            Intent rating = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rating.getAction());
            assertEquals(Uri.parse(AppConfig.storeUrl), rating.getData());

            about.findViewById(R.id.btnPrivacy).performClick();
            Intent privacy = shadowOf(about).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
            // The captured intent is fed to a new controller, building the privacy screen as the
            // system would from that launch.
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
            assertEquals(LanguageStrings.privacyPolicyLabel, text(page, R.id.textViewTitle));
            WebView web = page.findViewById(R.id.webview);
            assertEquals("file:///android_asset/privacy_data.html", shadowOf(web).getLastLoadedUrl());
            // Reading one byte proves the asset is packaged and non-empty, since a shadow WebView
            // only records the URL it was asked to load.
            try (InputStream asset = page.getAssets().open("privacy_data.html")) {
                assertTrue(asset.read() >= 0);
            }
        } finally {
            store.stop();
        }
    }

    // Offline the bundled privacy page still loads and the network toast shows
    @Test
    public void privacyOfflineStillShowsAssetPage() {
        TestSupport.freshApp();
        PrivacyActivity page = startOffline(PrivacyActivity.class, null);
        assertEquals("file:///android_asset/privacy_data.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(LanguageStrings.networkErrorMessage, ShadowToast.getTextOfLatestToast());
    }

    // The password dialog (behind the hidden button sequence, which stays hidden) refuses
    // a wrong password and extends no gold
    @Test
    public void wrongPasswordExtendsNoGold() throws Exception {
        Context context = TestSupport.freshApp();
        TestSupport.setSetting(context, GoldManager.goldDateKey, "2020-01-01");
        StorePage store = new StorePage(AppConfig.versionName, "1A2B");
        try {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            // The dialog is normally reached through a hidden button sequence, so the private
            // method is called by reflection; renaming it breaks this test at run time, not at
            // compile time.
            Method showPasswordDialog = AboutActivity.class.getDeclaredMethod("showPasswordDialog");
            showPasswordDialog.setAccessible(true);
            showPasswordDialog.invoke(about);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

            EditText password = dialog.findViewById(R.id.passwordEditText);
            password.setText("not-the-password");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Lets the work queued by the click run before the toast and the stored expiry are
            // checked.
            TestSupport.idle();
            assertEquals(LanguageStrings.passwordIncorrectMessage, ShadowToast.getTextOfLatestToast());
            GoldRecord expiry = new GoldStore(context).findBySysId(GoldManager.goldDateKey);
            // The expiry still holds the value written at the start, so the refused password
            // extended nothing.
            assertEquals("2020-01-01", expiry.getSysValue());
        } finally {
            store.stop();
        }
    }
}
