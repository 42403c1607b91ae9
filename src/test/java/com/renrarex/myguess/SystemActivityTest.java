/*
 * These Robolectric tests cover the settings screen. The first opens it from MainActivity's
 * options menu, picks English, and checks the saved LANG_ID row, the settings labels, and
 * MainActivity's labels after it resumes. The second opens the screen directly and checks that the
 * current language is marked without writing anything. Both start from TestSupport.freshApp, which
 * sets traditional Chinese (ZHT) and leaves no LANG_ID row.
 */
package com.renrarex.myguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renrarex.myguess.game.AppConfig;
import com.renrarex.myguess.game.AppUtils;
import com.renrarex.myguess.game.GoldStore;
import com.renrarex.myguess.game.LanguageStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SystemActivityTest {

    /**
     * The view for the id must be a TextView; any other view type fails the cast.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // Main's menu opens the settings; a chosen language is stored and every label follows
    @Test
    public void languageChosenInSettingsAppliesEverywhere() throws Exception {
        Context context = TestSupport.freshApp();
        // freshApp points storeUrl at a port with no server, and this page replaces it for the
        // run, announcing the app's own version.
        StorePage store = new StorePage(AppConfig.versionName, "1A2B");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class);
        try {
            MainActivity main = mainController.setup().get();
            // Menu item 1 on the main screen has to be handled, and the intent it starts must
            // target SystemActivity.
            assertTrue(shadowOf(main).getOptionsMenu().performIdentifierAction(1, 0));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(SystemActivity.class.getName(), intent.getComponent().getClassName());

            // Main is paused while the settings screen covers it, so the later resume() runs its
            // onResume as it would on a device.
            mainController.pause();
            SystemActivity system = Robolectric.buildActivity(SystemActivity.class, intent).setup().get();
            // ZHT is checked because freshApp set the language to ZHT.
            assertTrue(((RadioButton) system.findViewById(R.id.radioButton_ZHT)).isChecked());
            // One click on English must both store LANG_ID=ENG and relabel this screen at once, as
            // the next four assertions require.
            system.findViewById(R.id.radioButton_ENG).performClick();

            assertEquals("ENG", new GoldStore(context).findBySysId("LANG_ID").getSysValue());
            assertEquals("System Setup", text(system, R.id.textViewTitle));
            assertEquals("Language", text(system, R.id.textViewLang));
            assertEquals("Guess Number", system.getTitle().toString());

            // Menu item 1 on the settings screen must finish it.
            assertTrue(shadowOf(system).getOptionsMenu().performIdentifierAction(1, 0));
            assertTrue(system.isFinishing());
            // Main's labels have to switch to English on resume, since it was already built while
            // the language was ZHT.
            mainController.resume();
            assertEquals("Main", text(main, R.id.textViewTitle));
            assertEquals("People", text(main, R.id.btnPlay));
            assertEquals("APP Help", text(main, R.id.btnAbout));
        } finally {
            // The finally block closes main in lifecycle order and stops the server even when an
            // assertion fails.
            mainController.pause().stop().destroy();
            store.stop();
        }
    }

    // Opening the settings checks the current language without saving anything
    @Test
    public void currentLanguageCheckedWithoutSaving() {
        Context context = TestSupport.freshApp();
        // Only in-memory values are set, and no LANG_ID row exists, so ZHC can only come from
        // these.
        AppUtils.languageCode = "ZHC";
        LanguageStrings.setLanguage("ZHC");
        SystemActivity system = Robolectric.buildActivity(SystemActivity.class).setup().get();
        assertTrue(((RadioButton) system.findViewById(R.id.radioButton_ZHC)).isChecked());
        assertEquals(LanguageStrings.systemSetupLabel, text(system, R.id.textViewTitle));
        // A null row proves that opening the screen and checking the button saved nothing.
        assertNull(new GoldStore(context).findBySysId("LANG_ID"));
    }
}
